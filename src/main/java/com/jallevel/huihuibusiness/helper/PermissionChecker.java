/*
 * Decides whether the current account may use a permission id, from the stored account type and
 * the app's list of granted ids.
 */
package com.jallevel.huihuibusiness.helper;

import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.MyAPP;

import java.util.List;

/**
 * 权限认证
 */

public class PermissionChecker {

    public static boolean isAllow(String permissionId) {
        List<String> permissionList = MyAPP.getInstance().getAuthItemList();

        int accoundId = SPUtils.getPrefInt(MyAPP.getContext(), SPConstanst.ACCOUNT_TYPE, 0);

        // Only account type 1 is checked against the list; other types, including the default 0,
        // are allowed. For type 1, a null or empty list denies.
        return accoundId != 1 || (permissionList != null && permissionList.size() != 0 && permissionList.contains(permissionId));
    }

}

/*
 * Groups one parent StaffAuthItem with its child items. The child list starts empty rather than
 * null, and the line flag defaults to true.
 */
package com.jallevel.huihuibusiness.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CustStaffAuth {

    /**
     * 父item
     */
    private StaffAuthItem parentItem;

    /**
     * 子item
     */
    private List<StaffAuthItem> childItemList = new ArrayList<>();

    /**
     * 是否显示线
     */
    private Boolean isShowLine = true;
}

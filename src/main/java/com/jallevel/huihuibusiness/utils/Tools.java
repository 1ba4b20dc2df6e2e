/*
 * Static helpers for the app: sending a broadcast that carries an int result code, keeping an
 * unread-notification count in preferences through SPUtils, and reading the device brand and model
 * from system properties.
 */
package com.jallevel.huihuibusiness.utils;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;

import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.MyAPP;

public class Tools {

    /**
     * Receivers get the code as an int extra under the key result_code.
     */
    public static void sendbroadcast(Context context, int code, String action) {
        Intent intent = new Intent();
        intent.setAction(action);

        intent.putExtra("result_code", code);

        context.sendBroadcast(intent);
    }


    /**
     * Both counter methods read and write the same key, unread_notifucation_num, and treat a
     * missing value as 0.
     */
    public static void AddNotificationNum() {
        int num = SPUtils.getPrefInt(MyAPP.getContext(), "unread_notifucation_num", 0);
        SPUtils.setPrefInt(MyAPP.getContext(), "unread_notifucation_num", num + 1);
    }

    public static void SubNotificationNum() {
        int num = SPUtils.getPrefInt(MyAPP.getContext(), "unread_notifucation_num", 0);

        // The count never goes below zero; at zero nothing is written.
        if (num > 0) {
            SPUtils.setPrefInt(MyAPP.getContext(), "unread_notifucation_num", num - 1);
        }

    }
    public static Boolean checkSUMI(){
        String name = SystemProperties.get("ro.product.brand");
        LogUtil.e("当前设备名字---"+ name);
        Boolean isSunmi = false;
        if(!StringUtil.isEmpty(name)){
            // The match is exact and case-sensitive, so only that literal brand string returns
            // true; an empty brand skips the test and returns false.
            if(name.equals("SUNMI")){
                LogUtil.e("当前是商米设备--" + name);
                isSunmi = true;
            }

        }
        return isSunmi;
    }
    public static Boolean checkPOS(){
        // True only when the model property equals the literal exactly.
        if (SystemProperties.get("ro.product.model").equals("P1")) {
            return true;
        }
        return false;
    }
    public static String getDeviceModel() {
        String name = SystemProperties.get("ro.product.model");
        return name;
    }
}

/*
 * Reads Android system properties to identify the device: the brand for a Sunmi check, and the
 * model for a P1 check and for returning the model string.
 */
package com.jallevel.baselib.utils;

import android.os.SystemProperties;

public class SysTools {
    /**
     * 判断是否是商米设备
     *
     * @return
     */

    public static Boolean checkSUMI() {


        String brand = SystemProperties.get("ro.product.brand");
        // The empty check runs before the comparison; the match is exact and case-sensitive, so
        // "sunmi" returns false.
        if (!StringUtil.isEmpty(brand)&&brand.equals("SUNMI")) {

            LogUtil.e("当前是商米设备--" + brand);

            return true;

        } else {
            return false;

        }
    }

    /**
     * 判断设备型号是否为P1
     *
     * @return true 是 false 否
     */
    public static Boolean checkPOS() {


        String type = SystemProperties.get("ro.product.model");
        // Exact, case-sensitive match: "p1" or "P1 Pro" returns false.
        if (type.equals("P1")) {

            return true;

        } else {
            return false;

        }
    }

    /**
     * 获取设备型号
     */
    public  static String getDeviceModel() {
        String model =  SystemProperties.get("ro.product.model");

        return model;
    }
}

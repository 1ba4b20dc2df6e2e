/*
 * Formats timestamps and numbers for display and masks the middle of phone numbers.
 */
package com.jallevel.baselib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 格式化工具
 */
public class FormatUtil {

    /**
     * 毫秒时间戳按 pattern 格式化，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeTamp2String(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));
    }

    /**
     * 数字按 DecimalFormat 的 pattern 四舍五入格式化，如 float2String(1.5f, "0.00") -> "1.50"
     */
    public static String float2String(float value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Float.toString gives the shortest decimal form, for example "2.675", so HALF_UP rounds
        // on that text rather than on the binary value 2.67499…; with "0.00" the result is "2.68".
        return format.format(new BigDecimal(Float.toString(value)));
    }

    /**
     * 四舍五入保留两位小数
     */
    public static Float formater2(Float value) {
        // Same decimal-string trick with two places; a null argument throws on unboxing, and the
        // float result can be only an approximation of the rounded decimal.
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 隐藏手机号中间四位，如 13812345678 -> 138****5678；不足 11 位原样返回
     */
    public static String hideMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Keeps the first 3 and last 4 characters; a 12-character input loses 5 middle characters
        // but still shows 4 stars.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}

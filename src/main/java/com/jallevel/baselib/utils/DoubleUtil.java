/*
 * Formats a double for display, printing whole values through a long cast so they lose the ".0".
 */
package com.jallevel.baselib.utils;

/**
 * 数字显示
 */
public class DoubleUtil {

    /**
     * 整数不带小数部分，如 2.0 -> "2"，2.5 -> "2.5"
     */
    public static String doubleTrans1(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}

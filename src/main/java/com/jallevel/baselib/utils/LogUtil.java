/*
 * Writes error-level messages to Logcat under one fixed tag; String.valueOf prints a null message
 * as "null".
 */
package com.jallevel.baselib.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "jallevel";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

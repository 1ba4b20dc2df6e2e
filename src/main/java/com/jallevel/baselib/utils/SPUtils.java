/*
 * Reads and writes strings, ints and booleans in one private SharedPreferences file named
 * "config". Setters use apply(), so a change is visible to the next get at once and is written to
 * disk asynchronously.
 */
package com.jallevel.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SPUtils {

    private static final String PREFERENCE_NAME = "config";

    private static SharedPreferences getPref(Context context) {
        // Android caches the SharedPreferences object per file name, so fetching it on each call
        // does not reload the file.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return getPref(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        // getInt throws ClassCastException if the key holds a value of another type; the string
        // and boolean getters behave the same way.
        return getPref(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return getPref(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }
}

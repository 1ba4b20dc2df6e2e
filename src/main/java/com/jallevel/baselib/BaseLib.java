package com.jallevel.baselib;

import android.content.Context;

/**
 * 基础库入口。Application.onCreate 中最先调用 initialize，
 * 之后 NetConfig、HttpUtil 等通过 getContext() 取应用上下文。
 */
public class BaseLib {

    private static Context mContext;

    public static void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 应用上下文；initialize 之前为 null
     */
    public static Context getContext() {
        return mContext;
    }
}

// Stand-in for the ImgSel (com.yuyh.library.imgsel) fork's utils.SelApp: keeps the application context, with which
// the picker reads the device's images off the main thread.
package com.yuyh.library.imgsel.utils;

import android.content.Context;

public class SelApp {
    private static Context context;

    public static void initialize(Context context) {
        SelApp.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

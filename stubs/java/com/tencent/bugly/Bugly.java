/*
 * Stand-in for the Tencent Bugly SDK entry point (crash report and upgrade service). The Bugly service is a
 * host that can't be had here, and the served AAR reaches out to it on init: this stand-in only keeps the
 * context and app id that Beta needs.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;
    public static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.applicationContext = context.getApplicationContext();
        Bugly.appId = appId;
    }
}

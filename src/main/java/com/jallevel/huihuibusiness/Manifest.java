/*
 * Holds the app's push-message permission name as one compile-time string constant.
 */
package com.jallevel.huihuibusiness;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jallevel.huihuibusiness.permission.JPUSH_MESSAGE";
    }
}

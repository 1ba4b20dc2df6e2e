package com.jallevel.baselib.utils;

import android.os.SystemClock;

/**
 * Guard against repeated taps (double submit): {@code if (shake.check()) return;}.
 */
public class AntiShake {

    /** Taps closer together than this are ignored. */
    private static final long INTERVAL = 1000;

    private long lastTime;

    /**
     * @return true when the previous accepted tap was less than a second ago, so this tap is to be ignored
     */
    public boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now - lastTime < INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}

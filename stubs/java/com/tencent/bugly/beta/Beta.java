/*
 * Stand-in for Bugly's upgrade module (com.tencent.bugly.beta.Beta). The upgrade service can't be had, so it
 * never knows of a newer version: getUpgradeInfo() stays null and a check the user starts says so.
 */
package com.tencent.bugly.beta;

import android.widget.Toast;

import com.tencent.bugly.Bugly;

public class Beta {

    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence && Bugly.applicationContext != null) {
            Toast.makeText(Bugly.applicationContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }
}

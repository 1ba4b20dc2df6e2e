/* Stand-in for Bugly's upgrade description (com.tencent.bugly.beta.UpgradeInfo): the field the app reads. */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public int versionCode;
}

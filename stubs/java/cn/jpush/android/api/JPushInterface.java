// Stand-in for the push SDK's cn.jpush.android.api.JPushInterface (the SDK cannot be had, and there is no push
// server here). It keeps the device's alias and tags in memory and reports success through the callback at once;
// no messages ever arrive. It installs no crash handler, so stopCrashHandler has nothing to stop.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debugMode;
    private static String alias = "";
    private static Set<String> tags = new LinkedHashSet<>();

    /** true logs every call of the stand-in. */
    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void stopCrashHandler(Context context) {
        log("stopCrashHandler");
    }

    /** Replaces the tags; an empty set clears them. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }

    /** Replaces the alias; "" clears it. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    /** A null alias or null tags leaves that part as it is. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) JPushInterface.alias = alias;
        if (tags != null) JPushInterface.tags = new LinkedHashSet<>(tags);
        log("alias=" + JPushInterface.alias + " tags=" + JPushInterface.tags);
        if (callback != null) callback.gotResult(0, JPushInterface.alias, getTags());
    }

    /** The tags last set (read-only). */
    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

    public static String getAlias() {
        return alias;
    }

    private static void log(String message) {
        if (debugMode) Log.d(TAG, message);
    }
}

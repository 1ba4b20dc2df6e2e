/*
 * Keeps the push service's tag set in step with the chosen store. setupStoIdTag sends a set
 * holding only the store code, and clearTag sends an empty set. Both go through the shared
 * CALLBACK, which only logs failures.
 */
package com.jallevel.huihuibusiness.helper;

import android.content.Context;

import com.jallevel.baselib.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 推送标签：选定门店后以门店编号为标签，只接收该门店的推送；退出登录时清空
 */
public class PushHelper {

    /**
     * Shared by both calls. A non-zero responseCode is only logged and is never retried.
     */
    private static final TagAliasCallback CALLBACK = new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            // 0 为成功
            if (responseCode != 0) {
                LogUtil.e("设置推送标签失败:" + responseCode + " " + tags);
            }
        }
    };

    /**
     * 以门店编号作为唯一标签
     */
    public static void setupStoIdTag(Context context, String storeCode) {
        Set<String> tags = new HashSet<>();
        // A null or empty code leaves the set empty, so the call then acts just like clearTag.
        if (storeCode != null && !storeCode.equals("")) {
            tags.add(storeCode);
        }
        JPushInterface.setTags(context.getApplicationContext(), tags, CALLBACK);
    }

    /**
     * 清空标签，不再接收门店推送
     */
    public static void clearTag(Context context) {
        JPushInterface.setTags(context.getApplicationContext(), new HashSet<String>(), CALLBACK);
    }
}

/*
 * Static helpers that start screens from a given Context. One opens the shared web screen with a
 * title and URL. One opens the phone dialer with a number. One opens the login screen after
 * clearing the stored session values.
 */
package com.jallevel.huihuibusiness.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jallevel.baselib.activity.CommonWebActivity;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.activity.LoginActivity;

/**
 * 页面跳转的帮助类
 */
public class ActivitySkipHelper {

    public static void goWebviewActivity(Context context, String titleString, String urlString){
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(CommonWebActivity.URLKEY, urlString);
        intent.putExtra(CommonWebActivity.TITLEKEY, titleString);
        context.startActivity(intent);
    }



    /**
     * Opens the dialer with the number prefilled rather than placing the call; any exception from
     * building the URI or starting the activity is ignored.
     */
    public static void phoneCall(Context context,String phoneNum) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void loginActivity(Context context) {
        // The token and store info are blanked before login opens, so the next screen sees no
        // stored session.
        SPUtils.setPrefString(context,SPConstanst.TOKEN,"");

        SPUtils.setPrefString(context, SPConstanst.STORE_INFO, "");

        Intent intent = new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }
}

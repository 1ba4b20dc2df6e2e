/*
 * Checks an ordinary store's "more" page. more() switches to that tab and returns the MoreFragment
 * view. The order-voice switch is checked both on screen and on the server through moreInfo, which
 * posts with the app's saved token. opensAboutUs and logsOut are shared with MasterTest. Logout
 * comes last in a test because it finishes the main screen and clears the token.
 */
package com.jallevel.huihuibusiness.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jallevel.baselib.activity.CommonWebActivity;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.LoginActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.fragment.MoreFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;

import static com.jallevel.huihuibusiness.home.MasterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "more" page of an ordinary store. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Rule
    public Backend backend = new Backend();


    /**
     * Switches to the more tab and waits once. Then it returns the first MoreFragment's view, or
     * throws an AssertionError if there is none.
     */
    static View more(MainActivity main) throws Exception {
        main.findViewById(R.id.tvMore).performClick();
        Screen.waitFor(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no more page");
    }

    /** What the stand-in now answers to getMoreInfo for the store, asked with the app's session. */
    static JSONObject moreInfo(String stoId) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // POSTs a JSON body holding the store id to the getMoreInfo path at that local address.
        // The app's saved token goes in the token header and is empty when none is saved. The id
        // is pasted into the JSON as it stands.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:18089/" + ApiUrl.getMoreInfo).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("token", SPUtils.getPrefString(app, SPConstanst.TOKEN, ""));
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"stoId\":\"" + stoId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            // Reads the whole reply as UTF-8 and returns the nested data.data object. If either
            // data key is missing, fastjson's getJSONObject yields null and the chained call
            // throws NullPointerException.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getJSONObject("data");
        }
    }

    /** The about-us row opens its page in the web screen. */
    static boolean opensAboutUs(Activity main, View page) throws Exception {
        // Clearing first means the intent peeked below is the one this click started.
        shadowOf(main).clearNextStartedActivities();
        page.findViewById(R.id.aboutUsLayout).performClick();
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(ApiUrl.ABOUT_US, intent.getStringExtra(CommonWebActivity.URLKEY));
        Activity web = Screen.follow(main);
        assertTrue(Screen.texts(web).contains("关于我们"));
        // Returns rather than asserts whether the WebView loaded the about-us URL, so the caller
        // does the asserting.
        return ApiUrl.ABOUT_US.equals(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Logout asks first; confirming clears the session and the push tag and opens the login screen. */
    static void logsOut(Activity main, View page) throws Exception {
        page.findViewById(R.id.btnLogout).performClick();
        // The confirmation is read from the latest dialog shown after the logout click.
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定要退出登录吗?", text(ask, R.id.tvMessage));
        shadowOf(main).clearNextStartedActivities();
        ask.findViewById(R.id.btnOK).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The token is read with an empty default, so an empty result means no token is left.
        assertEquals("", SPUtils.getPrefString(main, SPConstanst.TOKEN, ""));
        assertTrue(JPushInterface.getTags().isEmpty());
    }

    @Test
    public void theMorePageShowsTheAccountAndTheOrderVoiceSwitchIsKeptByTheServer() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        View more = more(main);
        Screen.waitFor(() -> "0755-86960001".equals(text(more, R.id.tvServerTel)));
        assertEquals("13800138000", text(more, R.id.tvLogin));
        CompoundButton voice = (CompoundButton) more.findViewById(R.id.notifySwitchButton);
        // The switch starts on, matching recNotify "1" on the server.
        assertTrue(voice.isChecked());
        assertEquals("1", moreInfo("30001").getString("recNotify"));

        voice.performClick();
        // Each toggle is polled on the server until recNotify flips, then checked in preferences.
        // The preference defaults are the opposite value, so a missing key would fail.
        Screen.waitFor(() -> "0".equals(moreInfo("30001").getString("recNotify")));
        assertEquals(0, SPUtils.getPrefInt(main, SPConstanst.ORDER_VOICE, 1));
        Screen.waitFor(() -> true);
        voice.performClick();
        Screen.waitFor(() -> "1".equals(moreInfo("30001").getString("recNotify")));
        assertEquals(1, SPUtils.getPrefInt(main, SPConstanst.ORDER_VOICE, 0));

        // the takeout voice is kept on the device only
        CompoundButton takeout = (CompoundButton) more.findViewById(R.id.takeoutNotifySwitchButton);
        takeout.performClick();
        assertFalse(takeout.isChecked());
        // Again the default of 1 means only a stored 0 passes.
        assertEquals(0, SPUtils.getPrefInt(main, SPConstanst.TAKEOUT_ORDER_VOICE, 1));
    }

    @Test
    public void theMorePagesRowsDialAboutUsUpgradeCheckAndLogout() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        View more = more(main);
        Screen.waitFor(() -> "0755-86960001".equals(text(more, R.id.tvServerTel)));
        shadowOf(main).clearNextStartedActivities();
        more.findViewById(R.id.serverTelLayout).performClick();
        // The service row opens the dialer with the phone number shown on the page.
        assertEquals("tel:0755-86960001", shadowOf(main).getNextStartedActivity().getDataString());
        Screen.waitFor(() -> true);
        more.findViewById(R.id.huihuiMobileLayout).performClick();
        assertEquals("电话号码为空哦", Screen.toast());
        Screen.waitFor(() -> true);
        more.findViewById(R.id.checkVersionLayout).performClick();
        Screen.waitFor(() -> "已经是最新版本".equals(Screen.toast()));
        // There is no newer version, so the new-version tip stays hidden.
        assertEquals(View.GONE, more.findViewById(R.id.tvNewVersionTips).getVisibility());
        Screen.waitFor(() -> true);
        assertTrue(opensAboutUs(main, more));
        Screen.waitFor(() -> true);
        // Logout runs last because it finishes main and clears the token.
        logsOut(main, more);
    }
}

/*
 * Checks two ways a merchant's session ends. The first is a second login with the same account,
 * posted straight to the local server with OkHttp; the app's next call then shows the
 * forced-logout toast, and the login screen shows a dialog. The second is an explicit logout from
 * the master store's tab, which also empties the JPush tags. Both end by launching again and
 * expecting the intro to stay instead of resuming a session.
 */
package com.jallevel.huihuibusiness.account;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jallevel.baselib.config.Constanst;
import com.jallevel.baselib.utils.AES128Utils;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.Start;
import com.jallevel.huihuibusiness.activity.LoginActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public Backend backend = new Backend();


    /** A login of the same account on another device ends this session; the app's next call logs it out. */
    @Test
    public void aLoginOnAnotherDeviceForcesALogout() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));

        JSONObject other = new JSONObject();
        other.put("login", "13800138000");
        other.put("password", AES128Utils.encrypt("123456", Constanst.LOGIN_PASSWORD_SORT));
        other.put("userId", "0");
        other.put("deviceId", "860012345678901");
        // Code 0 means the server accepted the second login, so this device's token should no
        // longer be valid.
        assertEquals(0, post("rest/sys/user/bizLoginByDevicePassword", other).getIntValue("code"));

        Ui.drop();
        // The tap starts another screen; Screen.follow builds it so that its request with the
        // stale token is made, and main is then expected to finish.
        main.findViewById(R.id.tvChangeStore).performClick();
        Screen.follow(main);
        Screen.waitFor(main::isFinishing);
        assertTrue(ShadowToast.showedToast("您的账号已在其他设备登录"));
        assertTrue(Ui.started(LoginActivity.class));
        // Builds the login screen that the logout started, where the explaining dialog appears.
        Screen.follow(main);
        assertTrue(Ui.dialogTexts().contains("您的账号已在其他设备登录，或登录已失效，请重新登录。"));
        Ui.clickInDialog("我知道了");
        assertFalse(Ui.dialogTexts().contains("我知道了"));

        Ui.drop();
        // After the forced logout a fresh launch must show the intro and not finish.
        Activity splash = Start.launch();
        assertTrue(splash instanceof SplashActivity && !splash.isFinishing());
    }

    /** Log out from the master store's 我的 tab; the launcher then shows the intro again. */
    @Test
    public void aMerchantLogsOutOfTheMasterStore() throws Exception {
        Activity master = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        master.findViewById(R.id.tvMine).performClick();
        Screen.waitFor(() -> master.findViewById(R.id.btnLogout).isShown());
        master.findViewById(R.id.btnLogout).performClick();
        assertTrue(Ui.dialogTexts().contains("确定要退出登录吗?"));
        // One tag while logged in, none once the logout is confirmed.
        assertEquals(1, JPushInterface.getTags().size());
        Ui.clickInDialog("确定");
        assertTrue(master.isFinishing());
        assertTrue(JPushInterface.getTags().isEmpty());
        assertTrue(Ui.started(LoginActivity.class));

        Ui.drop();
        Activity splash = Start.launch();
        assertFalse(splash.isFinishing());
        assertTrue(Screen.texts(splash).contains("注册"));
    }

    /** Another device's call to the stand-in. */
    private static JSONObject post(String path, JSONObject body) throws Exception {
        // 18089 is the port Backend starts the server on.
        Request request = new Request.Builder().url("http://127.0.0.1:18089/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString())).build();
        // try-with-resources closes the response once its body has been read as one JSON object.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}

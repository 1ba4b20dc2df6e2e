/*
 * Runs the login flows through real screens against a fresh BackendServer for each test: a
 * merchant login that picks a store, resuming a stored session from the launcher, an employee
 * setting a first password with an SMS code, and the messages of both login tabs. Screen.follow
 * builds each screen that another one started, and Screen.waitFor idles the main looper until the
 * server's answers are shown. page reads a tab's fragment view by index, 0 for merchant and 1 for
 * staff.
 */
package com.jallevel.huihuibusiness.account;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.Start;
import com.jallevel.huihuibusiness.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public Backend backend = new Backend();


    /** A merchant logs in and picks a store; the next login screen remembers the phone. */
    @Test
    public void aMerchantLogsInAndPicksAStore() throws Exception {
        // Flows.merchant returns once the store with this name was tapped; the main screen's
        // figures load later, hence the wait.
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        assertTrue(Screen.texts(main).contains("惠客便利店(科技园店)"));

        // Flows.loginScreen clears the stored token first, so the form shows again and must still
        // hold the last phone.
        View page = page(Flows.loginScreen(), 0);
        assertEquals("13800138000", text(page, R.id.etName));
    }

    /** With a stored token the launcher goes straight to the main screen, which logs in again by token. */
    @Test
    public void aStoredSessionResumesFromTheLauncher() throws Exception {
        MainActivity first = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(first).contains("今日收款(元)"));

        Activity splash = Start.launch();
        // With a token stored, the launcher finishes at once and starts MainActivity directly.
        assertTrue(splash.isFinishing());
        MainActivity resumed = Screen.follow(splash);
        Screen.waitFor(() -> Screen.texts(resumed).contains("惠客便利店(科技园店)"));

        // a server that no longer knows the session refuses the token
        backend.server.stop();
        // A new server on the same port loads the data file again, so it does not know the token
        // the app stored.
        backend.server = BackendServer.start(18089, "stubs/backend/data.json");
        MainActivity stale = Screen.follow(Start.launch());
        Screen.waitFor(() -> ShadowToast.showedToast("登录已失效,请重新登录"));
        assertFalse(Screen.texts(stale).contains("惠客便利店(科技园店)"));
    }

    /** An employee without a password sets one with an SMS code (ResetPwdActivity type 8), then logs in. */
    @Test
    public void anEmployeeWithoutPasswordSetsOneAndLogsIn() throws Exception {
        AppCompatActivity login = Flows.loginScreen();
        login.findViewById(R.id.staff_header_layout).performClick();
        View page = page(login, 1);
        Screen.type(page, R.id.etName, "13700137000");
        TextView button = page.findViewById(R.id.buttonLogin);
        // Typing the phone alone is enough for the staff tab to look it up; a phone with no
        // password must turn the button into the set-password action.
        Screen.waitFor(() -> "立即设置".contentEquals(button.getText()));
        assertTrue(Screen.texts(login).contains("该账号尚未设置登录密码，请先设置密码。"));

        button.performClick();
        Activity reset = Screen.follow(login);
        assertEquals("13700137000", text(reset.getWindow().getDecorView(), R.id.tvPhone));
        assertTrue(Screen.texts(reset).contains("设置登录密码"));
        reset.findViewById(R.id.btnGetSmsCode).performClick();
        // The server keeps the code it would send, so waiting for it confirms the request arrived
        // before the code is typed.
        Screen.waitFor(() -> backend.server.smsCode("13700137000") != null);
        View form = reset.getWindow().getDecorView();
        Screen.type(form, R.id.etSmsCode, backend.server.smsCode("13700137000"));
        Screen.type(form, R.id.etNewPwd, "246810");
        reset.findViewById(R.id.btnConfirm).performClick();
        Screen.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);

        Activity done = Screen.follow(reset);
        assertTrue(Screen.texts(done).contains("恭喜您,登录密码设置成功!"));
        Screen.click(done, "重新登录");
        AppCompatActivity again = Screen.follow(done);
        assertEquals("13700137000", text(page(again, 1), R.id.etName));

        // A new login with the new password shows that the server stored it.
        MainActivity main = Flows.staff("13700137000", "246810", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        assertTrue(Screen.texts(main).contains("惠客便利店(科技园店)"));
    }

    /** Merchant tab: the form's own checks, then the server's answers for a wrong password and a non-merchant. */
    @Test
    public void merchantLoginMistakesShowTheirMessages() throws Exception {
        AppCompatActivity login = Flows.loginScreen();
        View page = page(login, 0);
        // Each row is phone, password and expected toast: first the form's own checks, then the
        // server's answers.
        String[][] cases = {
                {"1380013800", "123456", "手机号码格式不正确"},
                {"13800138000", "123", "密码不足6位"},
                {"13800138000", "000000", "密码错误"},
                {"13900139000", "654321", "该商家账号不存在"},
        };
        for (String[] c : cases) {
            Screen.type(page, R.id.etName, c[0]);
            Screen.type(page, R.id.etPwd, c[1]);
            page.findViewById(R.id.button).performClick();
            // Only the latest toast is compared, so consecutive cases need different messages or a
            // stale toast would pass the next one.
            Screen.waitFor(() -> c[2].equals(Screen.toast()));
        }
        // No case may start another screen.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    /** Staff tab: an unknown phone, a phone that is no employee's (login disabled), a wrong password. */
    @Test
    public void staffLoginChecksThePhoneBeforeThePassword() throws Exception {
        AppCompatActivity login = Flows.loginScreen();
        login.findViewById(R.id.staff_header_layout).performClick();
        View page = page(login, 1);
        Screen.type(page, R.id.etName, "13100131000");
        Screen.waitFor(() -> "该手机号未注册".equals(Screen.toast()));

        Screen.type(page, R.id.etName, "13600136000");
        Screen.waitFor(() -> true);
        page.findViewById(R.id.etPwd).requestFocus();
        Screen.waitFor(() -> Ui.dialogTexts().contains("该手机号不是员工账号,请联系商家添加"));
        // The login button stays disabled while the phone is refused.
        assertFalse(page.findViewById(R.id.buttonLogin).isEnabled());
        Ui.clickInDialog("确定");

        Screen.type(page, R.id.etName, "13900139000");
        // Focus leaves and re-enters the password field, as in Flows.staff, and the wait makes
        // sure the button is enabled before the password is typed.
        page.findViewById(R.id.etName).requestFocus();
        page.findViewById(R.id.etPwd).requestFocus();
        Screen.waitFor(() -> page.findViewById(R.id.buttonLogin).isEnabled());
        Screen.type(page, R.id.etPwd, "111111");
        page.findViewById(R.id.buttonLogin).performClick();
        Screen.waitFor(() -> "密码错误".equals(Screen.toast()));
    }

    /**
     * Fragment.getView is null until the fragment's view is created.
     */
    static View page(AppCompatActivity login, int index) {
        return login.getSupportFragmentManager().getFragments().get(index).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the registration screen under Robolectric, opened from the launch screen's register
 * button, against the server of the Backend rule. The first test registers with the SMS code that
 * server issued and proves the agreement tick is required. It then passes the result back to the
 * launch screen and follows main, logout and login to check that the phone is remembered. The
 * second test feeds a table of bad inputs and then a wrong code, and each one must end in its own
 * toast.
 */
package com.jallevel.huihuibusiness.account;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.Start;
import com.jallevel.huihuibusiness.activity.LoginActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public Backend backend = new Backend();


    /**
     * Register from the intro with an SMS code and the agreement ticked; the app logs the new merchant in.
     * After logging out, the merchant tab of the login screen offers the registered phone.
     */
    @Test
    public void aMerchantRegistersAndIsLoggedIn() throws Exception {
        Activity splash = Start.launch();
        splash.findViewById(R.id.btnRegister).performClick();
        Activity register = Screen.follow(splash);
        View form = register.getWindow().getDecorView();
        Screen.type(form, R.id.etPhone, "13500135000");
        Screen.type(form, R.id.etPwd, "reg12345");
        register.findViewById(R.id.btnGetSmsCode).performClick();
        // The code exists only once the server has stored it, so the test polls for it before
        // typing it.
        Screen.waitFor(() -> backend.server.smsCode("13500135000") != null);
        Screen.type(form, R.id.etCode, backend.server.smsCode("13500135000"));

        // The agreement box starts ticked: this tap clears it, so the confirm below must be
        // refused with the agreement toast, and the next tap ticks it again.
        register.findViewById(R.id.imgCheck).performClick();
        Screen.waitFor(() -> true); // a tap is taken again once the last one is handled
        register.findViewById(R.id.btnConfirm).performClick();
        Screen.waitFor(() -> "加盟商家注册必须阅读并同意平台协议".equals(Screen.toast()));
        register.findViewById(R.id.imgCheck).performClick();
        Screen.waitFor(() -> true);
        register.findViewById(R.id.btnConfirm).performClick();
        Screen.waitFor(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The register result is handed to the launch screen by hand, and that is what makes it
        // start the main screen.
        shadowOf(splash).receiveResult(register.getIntent(), Activity.RESULT_OK, null);
        assertTrue(Ui.started(MainActivity.class));
        MainActivity main = Screen.follow(splash);
        // A merchant who has just registered owns no store, so main opens a dialog asking them to
        // open one.
        Screen.waitFor(() -> Ui.dialogTexts().contains("您当前没有店铺,请前往开店"));

        main.findViewById(R.id.tvMore).performClick();
        Screen.waitFor(() -> main.findViewById(R.id.btnLogout).isShown());
        main.findViewById(R.id.btnLogout).performClick();
        Ui.clickInDialog("确定");
        assertTrue(Ui.started(LoginActivity.class));
        AppCompatActivity login = Screen.follow(main);
        // The merchant tab, page 0, is prefilled with the registered phone; page 1 must stay
        // empty.
        assertEquals("13500135000", LoginTest.text(LoginTest.page(login, 0), R.id.etName));
        assertEquals("", LoginTest.text(LoginTest.page(login, 1), R.id.etName));
    }

    /** The form's own checks, then the server's answers: a phone already a merchant's, a wrong code. */
    @Test
    public void registerMistakesShowTheirMessages() throws Exception {
        Activity splash = Start.launch();
        splash.findViewById(R.id.btnRegister).performClick();
        Activity register = Screen.follow(splash);
        View form = register.getWindow().getDecorView();
        // Each row is phone, password, code and expected toast. A 10-digit phone and a 5-character
        // password fail on the form. An existing merchant's phone, and then a valid form with no
        // code requested, fail on the server.
        String[][] cases = {
                {"1350013500", "reg12345", "1234", "手机号码格式不正确"},
                {"13500135000", "reg12", "1234", "请输入6位以上密码"},
                {"13800138000", "reg12345", "1234", "注册失败; 该手机号已注册"},
                {"13500135000", "reg12345", "1234", "注册失败; 请先获取验证码"},
        };
        for (String[] c : cases) {
            Screen.type(form, R.id.etPhone, c[0]);
            Screen.type(form, R.id.etPwd, c[1]);
            Screen.type(form, R.id.etCode, c[2]);
            register.findViewById(R.id.btnConfirm).performClick();
            Screen.waitFor(() -> c[3].equals(Screen.toast()));
        }
        register.findViewById(R.id.btnGetSmsCode).performClick();
        Screen.waitFor(() -> backend.server.smsCode("13500135000") != null);
        // Chooses a code sure to differ from the issued one: if the server sent 1111 it types
        // 2222, otherwise 1111.
        String wrong = backend.server.smsCode("13500135000").equals("1111") ? "2222" : "1111";
        Screen.type(form, R.id.etCode, wrong);
        register.findViewById(R.id.btnConfirm).performClick();
        Screen.waitFor(() -> "注册失败; 验证码错误".equals(Screen.toast()));
        assertTrue(!register.isFinishing());
    }
}

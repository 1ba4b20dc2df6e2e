/*
 * Exercises the password screens against a fresh server for each test: resetting a forgotten login
 * password with an SMS code, changing the login password, setting the pay password, and the form
 * and server error messages. The code is never guessed: requestCode taps the send button, reads
 * the code the server recorded for that phone, and types it. account walks the bottom tab to the
 * account screen, and next waits until OpeationSuccessActivity has started before building it.
 * Each changed login password is then used for a new login to show the server kept it.
 */
package com.jallevel.huihuibusiness.account;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.LoginActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.OpeationSuccessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The store picked after every merchant login in these tests.
     */
    private static final String STORE = "惠客便利店(科技园店)";

    @Rule
    public Backend backend = new Backend();


    /** "Forgot password" on the login screen resets the login password with an SMS code. */
    @Test
    public void aForgottenLoginPasswordIsResetWithAnSmsCode() throws Exception {
        AppCompatActivity login = Flows.loginScreen();
        LoginTest.page(login, 0).findViewById(R.id.tvResetPwd).performClick();
        Activity reset = Screen.follow(login);
        View form = reset.getWindow().getDecorView();
        Screen.type(form, R.id.tvPhone, "13800138000");
        Screen.type(form, R.id.etNewPwd, "abc12345");
        requestCode(reset, "13800138000");
        reset.findViewById(R.id.btnConfirm).performClick();
        // next returns only once the server's answer has opened the success screen.
        Activity done = next(reset);
        assertTrue(Screen.texts(done).contains("恭喜您,登录密码修改成功!"));
        Screen.click(done, "重新登录");
        // Tapping 重新登录 ends the success screen; the next merchant login starts again from the
        // launcher through Flows.
        assertTrue(done.isFinishing());

        // Logging in with the new password shows that the reset reached the server.
        MainActivity main = Flows.merchant("13800138000", "abc12345", STORE);
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
    }

    /** More → my account → change the login password; "log in again" leaves for the login screen. */
    @Test
    public void theLoginPasswordIsChanged() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        Activity account = account(main);
        account.findViewById(R.id.changeLoginPwdLayout).performClick();
        Activity change = Screen.follow(account);
        // The account's phone is shown masked; the list of texts serves as the failure message.
        assertTrue(Screen.texts(change).toString(), Screen.texts(change).contains("您的账号是:138****8000"));
        View form = change.getWindow().getDecorView();
        Screen.type(form, R.id.etOldPwd, "123456");
        Screen.type(form, R.id.etNewPwd, "654987");
        Screen.type(form, R.id.etNewPwdConfirm, "654987");
        change.findViewById(R.id.btnConfirm).performClick();
        Activity done = next(change);
        assertTrue(Screen.texts(done).contains("恭喜您,登录密码修改成功!"));

        Screen.click(done, "重新登录");
        // Leaving for the login screen must also finish the main screen before a new merchant
        // login.
        Screen.waitFor(main::isFinishing);
        assertTrue(Ui.started(LoginActivity.class));
        Ui.drop();

        MainActivity again = Flows.merchant("13800138000", "654987", STORE);
        Screen.waitFor(() -> Screen.texts(again).contains("今日收款(元)"));
    }

    /** My account → pay password, set with an SMS code sent to the account's own mobile. */
    @Test
    public void thePayPasswordIsSetWithAnSmsCode() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        Activity account = account(main);
        account.findViewById(R.id.changePayPwdLayout).performClick();
        Activity pay = Screen.follow(account);
        assertTrue(Screen.texts(pay).contains("138****8000"));
        View form = pay.getWindow().getDecorView();
        Screen.type(form, R.id.etNewPwd, "135790");
        // A four-digit code typed before any was requested must be refused with a prompt to get
        // one first.
        Screen.type(form, R.id.etSmsCode, "0000");
        pay.findViewById(R.id.btnConfirm).performClick();
        Screen.waitFor(() -> "请先获取验证码".equals(Screen.toast()));

        // After a real request, requestCode types the recorded code over 0000 and the same confirm
        // succeeds.
        requestCode(pay, "13800138000");
        pay.findViewById(R.id.btnConfirm).performClick();
        Activity done = next(pay);
        assertTrue(Screen.texts(done).contains("恭喜您,支付密码修改成功"));
    }

    /** The reset form's own checks, an unregistered phone, a wrong code; a wrong old password and a mismatch on change. */
    @Test
    public void passwordFormMistakesShowTheirMessages() throws Exception {
        AppCompatActivity login = Flows.loginScreen();
        LoginTest.page(login, 0).findViewById(R.id.tvResetPwd).performClick();
        Activity reset = Screen.follow(login);
        View form = reset.getWindow().getDecorView();
        // Each row is SMS code, new password and expected toast: a two-digit code, then a
        // three-character password.
        String[][] cases = {{"12", "abc123", "请输入4位验证码"}, {"1234", "abc", "请输入6位新密码"}};
        Screen.type(form, R.id.tvPhone, "13800138000");
        for (String[] c : cases) {
            Screen.type(form, R.id.etSmsCode, c[0]);
            Screen.type(form, R.id.etNewPwd, c[1]);
            reset.findViewById(R.id.btnConfirm).performClick();
            Screen.waitFor(() -> c[2].equals(Screen.toast()));
        }
        // An unregistered phone is refused as soon as a code is requested.
        Screen.type(form, R.id.tvPhone, "13100131000");
        reset.findViewById(R.id.btnGetSmsCode).performClick();
        Screen.waitFor(() -> "该手机号未注册".equals(Screen.toast()));

        Screen.type(form, R.id.tvPhone, "13800138000");
        Screen.type(form, R.id.etNewPwd, "abc123");
        reset.findViewById(R.id.btnGetSmsCode).performClick();
        Screen.waitFor(() -> backend.server.smsCode("13800138000") != null);
        // Whatever code the server holds, a different four-digit one is typed, so the wrong-code
        // message is certain.
        String wrong = backend.server.smsCode("13800138000").equals("1111") ? "2222" : "1111";
        Screen.type(form, R.id.etSmsCode, wrong);
        reset.findViewById(R.id.btnConfirm).performClick();
        Screen.waitFor(() -> "验证码错误".equals(Screen.toast()));

        Ui.drop();
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        Activity account = account(main);
        account.findViewById(R.id.changeLoginPwdLayout).performClick();
        Activity change = Screen.follow(account);
        View changeForm = change.getWindow().getDecorView();
        Screen.type(changeForm, R.id.etOldPwd, "123456");
        Screen.type(changeForm, R.id.etNewPwd, "654987");
        // The confirmation differs from the new password in its last digit.
        Screen.type(changeForm, R.id.etNewPwdConfirm, "654988");
        change.findViewById(R.id.btnConfirm).performClick();
        Screen.waitFor(() -> "两次输入的新密码不匹配".equals(Screen.toast()));
        // The confirmation now matches and the old password is wrong, so only the server's check
        // can refuse it.
        Screen.type(changeForm, R.id.etOldPwd, "111111");
        Screen.type(changeForm, R.id.etNewPwdConfirm, "654987");
        change.findViewById(R.id.btnConfirm).performClick();
        // ShadowToast.showedToast looks at every toast shown, not only the latest.
        Screen.waitFor(() -> ShadowToast.showedToast("原密码错误"));
        // A refused change must not reach the success screen.
        assertFalse(Ui.started(OpeationSuccessActivity.class));
    }

    /** The bottom tab 更多, then its 我的账号 row. */
    static Activity account(MainActivity main) throws Exception {
        // Waits for the main screen to show its figures before any tab is tapped.
        Screen.waitFor(() -> Screen.texts(main).contains("今日收款(元)"));
        main.findViewById(R.id.tvMore).performClick();
        // The tab switch shows through the main looper, so the row is waited for before it is
        // tapped.
        Screen.waitFor(() -> main.findViewById(R.id.accountLayout).isShown());
        main.findViewById(R.id.accountLayout).performClick();
        return Screen.follow(main);
    }

    /** Taps 获取验证码 and types the code that the stand-in "sent" to the phone. */
    private void requestCode(Activity screen, String phone) throws Exception {
        screen.findViewById(R.id.btnGetSmsCode).performClick();
        // Waits until the server reports a code for this phone, then types that exact code.
        Screen.waitFor(() -> backend.server.smsCode(phone) != null);
        Screen.type(screen.getWindow().getDecorView(), R.id.etSmsCode, backend.server.smsCode(phone));
    }

    /** The success screen, once the answer has opened it. */
    private static Activity next(Activity from) throws Exception {
        // Screen.follow then builds the next app screen that from started, expected to be the
        // success screen.
        Screen.waitFor(() -> Ui.started(OpeationSuccessActivity.class));
        return Screen.follow(from);
    }


}

/*
 * Runs a merchant's balance withdrawal from start to finish. Flows logs the merchant in, and
 * finance is opened from the main screen. setPayPassword then sets a pay password using the SMS
 * code that the Backend rule records. After that the test picks stores and tries amounts and
 * passwords on the request screen until one goes through. The steps must run in this order because
 * each screen is reached by following the activity the previous step started. setPayPassword is
 * static and package-visible, so other tests can reach the store picker the same way.
 */
package com.jallevel.huihuibusiness.finance;

import android.app.Activity;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.FinanceActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.ResetPayPwdActivity;
import com.jallevel.huihuibusiness.activity.SelectWithDrawStoreActivity;
import com.jallevel.huihuibusiness.activity.WithDrawRequestActivity;
import com.jallevel.huihuibusiness.activity.fragment.BalanceFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WithdrawTest {

    /**
     * The store that the merchant logs into and withdraws from. The taps below show that its row
     * holds ￥1288.5, and the request screen repeats its name with the fee appended.
     */
    private static final String STORE = "惠客便利店(科技园店)";

    @Rule
    public Backend backend = new Backend();

    /**
     * With no pay password yet the withdrawal asks for one first; then pick a store, enter the amount
     * and the pay password; the wallet drops by the amount and the fee and the withdrawal shows as in progress.
     */
    @Test
    public void withdrawFromAStoreToTheApprovedCard() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", STORE);
        FinanceActivity finance = Fin.open(main, "财务管理", FinanceActivity.class);
        Fin.tap(finance, "余额提现");
        // Finance's withdraw button finds no pay password, so one is set here first. The same
        // password is typed again on the request screen below.
        SelectWithDrawStoreActivity stores = setPayPassword(backend, finance, "135790");
        Fin.see(stores, "惠客生活超市(总店)");
        Fin.see(stores, "每个门店每次提现收取手续费,从该门店余额中扣除");
        assertTrue(Screen.texts(stores).containsAll(Arrays.asList("￥1288.5", "￥5630.0", "￥2")));
        // Confirming with nothing ticked only toasts. Each tap on a store row toggles it.
        Fin.tap(stores, "确认提现");
        assertEquals("请选择要提现的店铺", Screen.toast());
        Fin.tap(stores, "惠客生活超市(总店)");
        Fin.tap(stores, STORE);
        // With both stores ticked, 1288.5 + 5630.0 = 6918.5, less the ￥2 fee for each of the two
        // stores, gives 6914.50.
        assertTrue(Screen.texts(stores).contains("￥6914.50"));
        Fin.tap(stores, "惠客生活超市(总店)");
        // Unticking the other store leaves only this one: 1288.5 - 2 = 1286.5, which is also the
        // most that the request screen allows.
        assertTrue(Screen.texts(stores).contains("￥1286.5"));
        WithDrawRequestActivity request = Fin.open(stores, "确认提现", WithDrawRequestActivity.class);
        assertTrue(Screen.texts(request).containsAll(Arrays.asList("招商银行", "个人", "*伟  尾号5678",
                STORE + "(手续费:￥2.0)", "￥1286.5")));

        // Each refused attempt stays on the request screen. 0.5 is below the 1-yuan floor and 2000
        // is above 1286.5. A wrong password is only known once the server answers, which is why
        // its toast is waited for.
        withdraw(request, "0.5", "135790");
        assertEquals("提现金额至少1元哦", Screen.toast());
        withdraw(request, "2000", "135790");
        assertEquals("本次最多可提现1286.5元", Screen.toast());
        withdraw(request, "100", "000000");
        Screen.waitFor(() -> "支付密码错误".equals(Screen.toast()));
        withdraw(request, "100", "135790");

        // A successful withdrawal returns to finance, and the balance tab is opened again to read
        // the refreshed figures.
        FinanceActivity after = Fin.follow(request, FinanceActivity.class);
        Fin.tap(after, "余额提现");
        BalanceFragment balance = Fin.fragment(after, BalanceFragment.class);
        // The wallet shows 1288.5 - 100 - 2 fee = 1186.5. It loads after the server replies, so it
        // is waited for before cashOut is read.
        Screen.waitFor(() -> Fin.text(balance, R.id.wallet).equals("1186.5"));
        assertEquals("400.0", Fin.text(balance, R.id.cashOut));
        Fin.see(after, "提现中");
        assertTrue(Screen.texts(after).contains("提现金额:100.00元"));
    }

    /**
     * The balance tab's "withdraw now" with no pay password: the dialog leads to setting one with an SMS code,
     * then on to picking the stores to withdraw from.
     */
    static SelectWithDrawStoreActivity setPayPassword(Backend backend, FinanceActivity finance, String password) throws Exception {
        Fin.tap(finance, "立即提现");
        // The no-password dialog appears only after the check comes back, so it is waited for
        // before 去设置 is clicked.
        Screen.waitFor(() -> Fin.dialogTexts().contains("您尚未设置支付密码？"));
        Fin.clickInDialog("去设置");
        ResetPayPwdActivity reset = Fin.follow(finance, ResetPayPwdActivity.class);
        Fin.tap(reset, "获取验证码");
        // The code exists only once the backend has handled the request for the merchant's phone.
        // Typing before that would leave the code field empty.
        Screen.waitFor(() -> backend.server.smsCode("13800138000") != null);
        Screen.type(reset.getWindow().getDecorView(), R.id.etSmsCode, backend.server.smsCode("13800138000"));
        Screen.type(reset.getWindow().getDecorView(), R.id.etNewPwd, password);
        Fin.tap(reset, "确认修改");
        // The reset screen finishes on success. Only then is the store picker it started followed
        // and returned.
        Screen.waitFor(reset::isFinishing);
        return Fin.follow(reset, SelectWithDrawStoreActivity.class);
    }

    /**
     * Fills in the amount and the pay password, then taps confirm. Callers read Screen.toast after
     * it returns to see how the attempt ended.
     */
    private static void withdraw(Activity request, String amount, String password) throws Exception {
        Screen.type(request.getWindow().getDecorView(), R.id.etMoney, amount);
        Screen.type(request.getWindow().getDecorView(), R.id.etPwd, password);
        Fin.later();
        request.findViewById(R.id.btnConfirm).performClick();
        Screen.waitFor(() -> true);
    }
}

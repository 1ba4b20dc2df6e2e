/*
 * Drives the bank-card screens end to end under Robolectric, against the server held by the
 * Backend rule. A merchant signs in through Flows and reaches the card list either from a
 * withdrawal request or from the finance screen, then adds cards on the personal, company or
 * other-account pages of AddBankCardActivity. Each step goes through the Fin and Screen helpers,
 * which tap shown text and wait on conditions, so assertions only run once the screen has reacted.
 * Robolectric does not launch started activities itself. The test therefore builds each one from
 * the intent that was started, and hands results back with receiveResult.
 */
package com.jallevel.huihuibusiness.finance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.AddBankCardActivity;
import com.jallevel.huihuibusiness.activity.FinanceActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.SelectBankCardActivity;
import com.jallevel.huihuibusiness.activity.SelectWithDrawStoreActivity;
import com.jallevel.huihuibusiness.activity.WithDrawRequestActivity;
import com.jallevel.huihuibusiness.activity.fragment.BankBusinessFragment;
import com.jallevel.huihuibusiness.activity.fragment.BankOtherFragment;
import com.jallevel.huihuibusiness.activity.fragment.BankPersionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h1600dp qualifier makes the simulated screen 1600dp tall, so a list lays out more rows at
 * once than it would on a default-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BankCardTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own Backend. This
     * test reads the SMS codes the app asked for back from that Backend's server.
     */
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds the image handed to the authorization picker; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * From the withdrawal: the cards with their audit states; in edit mode delete the failed one; add a
     * personal card, its bank found from the number's prefix and the holder from the store; it waits for audit.
     */
    @Test
    public void listDeleteAndAddAPersonalCard() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        FinanceActivity finance = Fin.open(main, "财务管理", FinanceActivity.class);
        Fin.tap(finance, "余额提现");
        // A withdrawal first needs a pay password. The helper sets "135790" and returns the store
        // choice screen that comes after that step.
        SelectWithDrawStoreActivity stores = WithdrawTest.setPayPassword(backend, finance, "135790");
        Fin.see(stores, "惠客便利店(科技园店)");
        Fin.tap(stores, "惠客便利店(科技园店)");
        WithDrawRequestActivity request = Fin.open(stores, "确认提现", WithDrawRequestActivity.class);
        // The request shows the chosen card as a masked holder name plus the last four digits;
        // tapping it opens the card list.
        SelectBankCardActivity cards = Fin.open(request, "*伟  尾号5678", SelectBankCardActivity.class);
        // Waiting for the company card's row also waits for the list to load, so the containsAll
        // check below sees every row's bank, account type and audit state.
        Fin.see(cards, "深*司  尾号9012");
        assertTrue(Screen.texts(cards).containsAll(Arrays.asList("招商银行", "个人", "工商银行", "企业", "审核失败")));
        // A card whose audit failed can't be chosen, so the tap only shows a toast.
        Fin.tap(cards, "深*司  尾号9012");
        assertEquals("抱歉,该银行卡审核失败.", Screen.toast());

        // In edit mode, tapping a row asks whether to delete it instead of selecting it.
        Fin.tap(cards, "编辑");
        Fin.tap(cards, "深*司  尾号9012");
        assertTrue(Fin.dialogTexts().contains("是否要删除银行卡?"));
        Fin.clickInDialog("确定");
        Fin.gone(cards, "深*司  尾号9012");
        assertEquals("删除成功", Screen.toast());
        // Edit mode is left before adding, so that later taps on rows select cards again.
        Fin.tap(cards, "取消");

        Screen.click(cards, "+ 添加银行卡");
        // The add screen is started for a result. Its intent is kept so the result can be routed
        // back to the list once the add screen finishes.
        Intent adding = shadowOf(cards).peekNextStartedActivityForResult().intent;
        AddBankCardActivity add = Fin.follow(cards, AddBankCardActivity.class);
        Fragment page = Fin.fragment(add, BankPersionFragment.class);
        Screen.waitFor(() -> Fin.text(page, R.id.tvRealName).equals("张伟"));
        // The bank name is looked up from the number as it is typed; these digits must give 建设银行.
        Screen.type(page.getView(), R.id.etBankAccount, "6217001234567890123");
        Screen.waitFor(() -> Fin.text(page, R.id.tvBandName).equals("建设银行"));
        assertEquals("6217 0012 3456 7890 123", Fin.text(page, R.id.etBankAccount));
        Screen.type(page.getView(), R.id.etBankAccountConfirm, "6217001234567890124");
        // Checks run in order: a mismatched confirmation is reported before the missing
        // verification code.
        save(add, "两次输入的银行账号不匹配,请检查");
        Screen.type(page.getView(), R.id.etBankAccountConfirm, "6217001234567890123");
        save(add, "请输入4位验证码");
        // Requesting a code makes the server record one for the merchant's phone, and the test
        // reads it from there.
        page.getView().findViewById(R.id.btnGetSmsCode).performClick();
        Screen.waitFor(() -> backend.server.smsCode("13800138000") != null);
        String code = backend.server.smsCode("13800138000");
        // Appending a digit makes the code wrong. That check happens on the server, so the toast
        // arrives later and is waited for here rather than checked inside save.
        Screen.type(page.getView(), R.id.etVerifyCode, code + "9");
        save(add, null);
        Screen.waitFor(() -> "验证码错误".equals(Screen.toast()));
        Screen.type(page.getView(), R.id.etVerifyCode, code);
        save(add, null);
        // On success the add screen finishes itself.
        Screen.waitFor(add::isFinishing);
        // Passes the add screen's result code to the list, as a real return would. The list is
        // then expected to show the new card.
        shadowOf(cards).receiveResult(adding, shadowOf(add).getResultCode(), null);
        Fin.see(cards, "建设银行");
        assertTrue(Screen.texts(cards).containsAll(Arrays.asList("*伟  尾号0123", "审核中")));
        // The deleted company card's bank stays absent after the list refreshes.
        assertFalse(Screen.texts(cards).contains("工商银行"));
        // A card that is still under audit can't be chosen either.
        Fin.tap(cards, "*伟  尾号0123");
        assertEquals("抱歉,该银行卡尚在审核中.", Screen.toast());
        // Choosing the approved card ends the list with RESULT_OK for the withdrawal request.
        Fin.tap(cards, "*伟  尾号5678");
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
    }

    /**
     * For a merchant with no card: the withdrawal asks to add one; a trustee card needs its authorization
     * image (picked, then uploaded) and then waits for audit, which the next withdrawal says. The company page
     * shows the name of the licence on file.
     */
    @Test
    public void addATrusteeCardWithItsAuthorization() throws Exception {
        // This merchant has no bound card, so the withdrawal prompts to add one before anything
        // else.
        MainActivity main = Flows.merchant("13600136000", "888888", "陈记面馆");
        FinanceActivity finance = Fin.open(main, "财务管理", FinanceActivity.class);
        Fin.tap(finance, "余额提现");
        Fin.tap(finance, "立即提现");
        Screen.waitFor(() -> Fin.dialogTexts().contains("您还没有绑定银行卡,提现前请先添加银行卡"));
        Fin.clickInDialog("去添加");
        // The dialog's button starts the add screen from the finance screen itself.
        AddBankCardActivity add = Fin.follow(finance, AddBankCardActivity.class);

        Fin.tap(add, "对公账户");
        Fragment company = Fin.fragment(add, BankBusinessFragment.class);
        Screen.waitFor(() -> Fin.text(company, R.id.tvRealName).equals("广州陈记餐饮管理有限公司"));
        // The company name is filled from the licence on file, and the field is disabled so it
        // can't be edited.
        assertFalse(company.getView().findViewById(R.id.tvRealName).isEnabled());

        Fin.tap(add, "其他账户");
        Fragment page = Fin.fragment(add, BankOtherFragment.class);
        // Unlike the personal and company pages, the other-account page takes a typed holder name.
        Screen.type(page.getView(), R.id.tvRealName, "陈小华");
        Screen.type(page.getView(), R.id.etBankAccount, "6217850100123456789");
        Screen.waitFor(() -> Fin.text(page, R.id.tvBandName).equals("中国银行"));
        // Without an authorization image, saving stops with this message before the verification
        // code is checked.
        save(add, "请上传授权书");

        // Tapping the licence area starts a picker for a result. The test answers it with a file
        // instead of running the picker.
        page.getView().findViewById(R.id.businessLicenceLayout).performClick();
        Intent picking = shadowOf(add).peekNextStartedActivityForResult().intent;
        File png = folder.newFile("authorization.png");
        // Writes a real 60×40 PNG so the page has an image it can decode and upload.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picker's result is a list of file paths under the "result" extra.
        Intent picked = new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(png.getPath())));
        shadowOf(add).receiveResult(picking, Activity.RESULT_OK, picked);
        // The delete badge is shown once an image is set.
        assertTrue(page.getView().findViewById(R.id.imgDel).isShown());
        // Save is retried until the toast moves on to the missing-code message, which means the
        // image is no longer what blocks the save.
        Screen.waitFor(() -> {
            save(add, null);
            return "请输入4位验证码".equals(Screen.toast());
        });

        page.getView().findViewById(R.id.btnGetSmsCode).performClick();
        Screen.waitFor(() -> backend.server.smsCode("13600136000") != null);
        Screen.type(page.getView(), R.id.etVerifyCode, backend.server.smsCode("13600136000"));
        save(add, null);
        Screen.waitFor(add::isFinishing);
        assertEquals("添加成功", Screen.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The next withdrawal finds a card, but one that is under audit, and says so.
        Fin.tap(finance, "立即提现");
        Screen.waitFor(() -> Fin.dialogTexts().contains("您的银行卡正在审核中,审核通过后即可提现"));
    }

    /** Taps the toolbar's save; with a message, it must be the one the page shows. */
    private static void save(AddBankCardActivity add, String message) throws Exception {
        // Lets two seconds pass so the save button doesn't ignore this tap as a repeat of the
        // previous one.
        Fin.later();
        ((TextView) add.findViewById(R.id.tvRightText)).performClick();
        // As in Fin.tap, an always-true wait follows the click, so a check that only runs locally
        // has posted its toast before it is read.
        Screen.waitFor(() -> true);
        // With a null message the caller waits for the server's answer itself, because that toast
        // comes later.
        if (message != null) {
            assertEquals(message, Screen.toast());
        }
    }
}

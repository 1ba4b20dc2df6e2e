/*
 * Checks the merchant home page under Robolectric. Orders seeds the Backend rule's server before
 * Flows logs in, and home() then finds the HomeFragment view to read takings, tile alphas, toasts
 * and started activities. Figures, role permissions and dialogs arrive after network replies, so
 * assertions wait on Screen.waitFor. Before a click, the tests clear started activities so that
 * getNextStartedActivity shows only what that click launched. Each test logs in differently: as an
 * owner, a cashier, an account without a store, or a store under audit.
 */
package com.jallevel.huihuibusiness.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.jallevel.baselib.activity.CommonWebActivity;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.AddStoreActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.SystemMessageDetailActivity;
import com.jallevel.huihuibusiness.activity.SystemMessageListActivity;
import com.jallevel.huihuibusiness.activity.fragment.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.jallevel.huihuibusiness.home.MasterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's takings, tiles, the open-a-store prompt, the platform messages and the web tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own Backend.
     */
    @Rule
    public Backend backend = new Backend();


    /**
     * Returns the root view of the first HomeFragment among main's fragments. When main holds
     * none, the AssertionError names the failure instead of a later NullPointerException.
     */
    static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void theHomePageShowsTheTakingsPaidToTheStoreToday() throws Exception {
        long now = System.currentTimeMillis();
        new Orders()
                .add("30001", "2", "60.00", "58.00", "2", now)      // WeChat
                .add("30001", "3", "23.50", "23.50", "1", now)      // Alipay
                .add("30001", "1", "12.00", "12.00", "2", now)      // wallet: takings, not aggregated pay
                .add("30001", "2", "30.00", "30.00", "4", now)      // the customer has not paid
                .add("30001", "2", "40.00", "40.00", "2", now - 24L * 3600 * 1000)  // yesterday
                .add("30004", "2", "99.00", "99.00", "2", now)      // another store
                .serve(backend);
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        View home = home(main);
        // Takings for store 30001 today are 58.00 + 23.50 + 12.00 = 93.50, using each order's
        // fourth figure. The unpaid order, yesterday's order and the other store's order are left
        // out. Aggregated pay drops the wallet order: 58.00 + 23.50 = 81.50.
        Screen.waitFor(() -> "93.50".equals(text(home, R.id.tvTotPay)));
        assertEquals("81.50", text(home, R.id.tvAggPay));
        assertFalse(Screen.texts(main).contains("MainActivity"));
        // pushes are asked for by the store's code
        assertEquals(Collections.singleton("sto30001"), JPushInterface.getTags());
        // An owner sees all seven tiles at full alpha.
        for (int id : new int[]{R.id.reviewLayout, R.id.storeLayout, R.id.dataCubeLayout, R.id.financeLayout,
                R.id.qrCodeLayout, R.id.staffManagerLayout, R.id.takeoutLayout}) {
            assertEquals(1.0f, home.findViewById(id).getAlpha(), 0f);
        }
    }

    @Test
    public void aCashiersTilesAreDimmedByTheRolesItemsAndRefuseToOpen() throws Exception {
        MainActivity main = Flows.staff("13900139000", "654321", "惠客便利店(科技园店)");
        View home = home(main);
        // The role's items arrive after login. The wait therefore holds until a dimmed tile, an
        // undimmed tile and a dimmed tab all show the cashier's state together.
        Screen.waitFor(() -> home.findViewById(R.id.reviewLayout).getAlpha() == 0.5f && home.findViewById(R.id.dataCubeLayout).getAlpha() == 1.0f
                && main.findViewById(R.id.tvMember).getAlpha() == 0.6f);
        // 收银员: 151, 27, 154, 155, 165, 167, 168, 169, 36
        assertEquals(0.5f, home.findViewById(R.id.storeLayout).getAlpha(), 0f);
        assertEquals(0.5f, home.findViewById(R.id.financeLayout).getAlpha(), 0f);
        assertEquals(0.5f, home.findViewById(R.id.staffManagerLayout).getAlpha(), 0f);
        assertEquals(1.0f, home.findViewById(R.id.dataCubeLayout).getAlpha(), 0f);
        assertEquals(1.0f, home.findViewById(R.id.qrCodeLayout).getAlpha(), 0f);
        assertEquals(1.0f, home.findViewById(R.id.takeoutLayout).getAlpha(), 0f);
        assertEquals(0.6f, main.findViewById(R.id.tvMember).getAlpha(), 0f);
        assertEquals(0.6f, main.findViewById(R.id.tvSale).getAlpha(), 0f);

        // Clearing first lets the null check at the end prove that neither refused click started
        // anything.
        shadowOf(main).clearNextStartedActivities();
        home.findViewById(R.id.reviewLayout).performClick();
        Screen.waitFor(() -> "您无此权限哦！".equals(Screen.toast()));
        main.findViewById(R.id.tvMember).performClick();
        Screen.waitFor(() -> "暂无该功能权限,请联系店主开通".equals(Screen.toast()));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aMerchantWithoutAStoreIsAskedToOpenOne() throws Exception {
        android.support.v7.app.AppCompatActivity login = Flows.loginScreen();
        // The login screen's first fragment holds the name and password fields.
        View page = login.getSupportFragmentManager().getFragments().get(0).getView();
        Screen.type(page, R.id.etName, "13300133000");
        Screen.type(page, R.id.etPwd, "333333");
        page.findViewById(R.id.button).performClick();
        // Login starts one activity, and that activity starts MainActivity. Each hop is waited for
        // before Screen.follow takes it.
        Screen.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity stores = Screen.follow(login);
        Screen.waitFor(() -> shadowOf(stores).peekNextStartedActivity() != null);
        MainActivity main = Screen.follow(stores);
        // Waits until the latest dialog is the prompt carrying tvMessage, and not some earlier
        // dialog.
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        View root = prompt.getWindow().getDecorView();
        assertEquals("您当前没有店铺,请前往开店", text(root, R.id.tvMessage));
        // without a store the tiles and tabs that need one say so
        shadowOf(main).clearNextStartedActivities();
        home(main).findViewById(R.id.reviewLayout).performClick();
        Screen.waitFor(() -> "尚未开店，该功能不可使用!".equals(Screen.toast()));
        main.findViewById(R.id.tvMember).performClick();
        Screen.waitFor(() -> "获取不到门店信息,请先添加门店".equals(Screen.toast()));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // OK on the prompt starts AddStoreActivity and closes the prompt.
        root.findViewById(R.id.btnOK).performClick();
        assertEquals(AddStoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!prompt.isShowing());
    }

    @Test
    public void aStoreUnderAuditSaysSoAndKeepsTakeoutClosed() throws Exception {
        MainActivity main = Flows.merchant("13600136000", "888888", "陈记面馆");
        View home = home(main);
        Screen.waitFor(() -> true);
        shadowOf(main).clearNextStartedActivities();
        // For a store still under audit, the takeout tile only toasts and launches nothing.
        home.findViewById(R.id.takeoutLayout).performClick();
        Screen.waitFor(() -> "该店铺尚在审核中哦".equals(Screen.toast()));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void thePlatformMessagesRunOnTheHomePageAndOpenInTheListAndDetail() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        View home = home(main);
        // The tip strip becomes visible only once the messages arrive, and its text then includes
        // the newest title.
        Screen.waitFor(() -> home.findViewById(R.id.tipLayout).getVisibility() == View.VISIBLE);
        List<String> texts = Screen.texts(main);
        assertTrue(texts.toString(), texts.contains("提现到账时间调整"));

        shadowOf(main).clearNextStartedActivities();
        home.findViewById(R.id.tipLayout).performClick();
        Activity list = Screen.follow(main);
        assertTrue(list instanceof SystemMessageListActivity);
        Screen.waitFor(() -> Screen.texts(list).contains("系统维护通知"));
        texts = Screen.texts(list);
        // newest first
        assertTrue(texts.toString(), texts.indexOf("提现到账时间调整") < texts.indexOf("系统维护通知")
                && texts.indexOf("系统维护通知") < texts.indexOf("元旦收款活动报名开启"));

        Screen.click(list, "系统维护通知");
        Activity detail = Screen.follow(list);
        assertTrue(detail instanceof SystemMessageDetailActivity);
        // contains compares whole entries of Screen.texts, so the leading spaces are part of the
        // expected body.
        assertTrue(Screen.texts(detail).contains("      平台将于12月15日凌晨2:00至4:00进行系统维护,期间收款与提现功能暂停使用,请提前做好安排。"));
    }

    @Test
    public void theCreditCardTileLoadsItsPageAndTheLoanTileIsComingSoon() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        View home = home(main);
        shadowOf(main).clearNextStartedActivities();
        // The loan tile only toasts. peekNextStartedActivity checks for a launch without taking
        // anything from the queue.
        home.findViewById(R.id.liushuidaiLayout).performClick();
        assertEquals("即将上线，敬请期待bug", Screen.toast());
        assertEquals(null, shadowOf(main).peekNextStartedActivity());

        Screen.waitFor(() -> true);
        home.findViewById(R.id.creditcardLayout).performClick();
        Activity web = Screen.follow(main);
        assertTrue(web instanceof CommonWebActivity);
        assertTrue(Screen.texts(web).contains("信用卡申请"));
        WebView webView = (WebView) web.findViewById(R.id.webView);
        // The tile passes its URL to CommonWebActivity, and its WebView must have loaded exactly
        // that ApiUrl constant.
        assertEquals(ApiUrl.PINGAN_APPLY, shadowOf(webView).getLastLoadedUrl());
    }
}

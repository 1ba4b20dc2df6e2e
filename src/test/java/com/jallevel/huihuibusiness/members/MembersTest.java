/*
 * Drives a store's member screens end to end under Robolectric, against the data served by the
 * Backend rule. A merchant logs in through Flows, and memberTab opens the member tab and waits for
 * its counts. Each test then taps through statistics, segment lists, member details, coupon and
 * push marketing, or a refusal for missing permission or audit. The static helpers tap, fragment
 * and text are shared with ReviewsTest. setThreshold relies on the tap before it having just
 * opened the newest AlertDialog. Expected figures are worked out from the fixture members' visits
 * and spend given in the test comments.
 */
package com.jallevel.huihuibusiness.members;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.fragment.MemberFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member statistics, a segment's members and their details, member marketing (store 30001's members in data.json). */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh Backend
     * rule.
     */
    @Rule
    public Backend backend = new Backend();

    /** The merchant's member tab of store 30001, once its counts have arrived. */
    private static View memberTab(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.tvMember));
        // The fragment's view must exist before its text views can be read, so the wait is done in
        // two stages.
        Screen.waitFor(() -> fragment(main, MemberFragment.class).getView() != null);
        View tab = fragment(main, MemberFragment.class).getView();
        // The card total of 5 can show before the segment figures do; waiting also for a nonzero
        // above-ten-visits count means the per-segment counts are filled too.
        Screen.waitFor(() -> "5".equals(text(tab, R.id.tvMemCountt)) && !"0个".equals(text(tab, R.id.tvFreq10)));
        Screen.settle(); // the main screen's token check refreshes the tab as well
        return tab;
    }

    /** A tap as a person makes it: ButterKnife takes the next tap only after the main looper has run. */
    static void tap(View view) throws Exception {
        view.performClick();
        Screen.waitFor(() -> true);
    }

    /**
     * Taps whatever on-screen element shows the given text, with the same looper turn afterwards
     * as the View overload.
     */
    static void tap(Activity activity, String text) throws Exception {
        Screen.click(activity, text);
        Screen.waitFor(() -> true);
    }

    /**
     * Returns the first fragment of the given type in the support manager's current list. Failing
     * with an AssertionError that names the type turns a missing screen into a clear test failure
     * instead of a later NullPointerException.
     */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView. The text is
        // copied out as a String so that equals comparisons work whatever CharSequence the view
        // holds.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the custom-threshold dialog that the tap opened and confirms it. */
    private static void setThreshold(View tab, int cell, String value) throws Exception {
        tap(tab.findViewById(cell));
        // The newest AlertDialog is taken to be the one the cell tap opened, so this line must run
        // right after that tap.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.etCusDialogValue)).setText(value);
        tap(dialog.findViewById(R.id.btnCusDialogOK));
    }

    @Test
    public void memberStatisticsByKindVisitsRecencyAndSpendWithCustomThresholds() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        View tab = memberTab(main);
        // member cards: 70001..70005 visit 12, 4, 2, 1, 6 times and spent 1412, 320, 150, 45, 1200
        assertEquals("会员卡数量(个)", text(tab, R.id.tvTitleNum));
        // Traced from the visits and spend above: only 2 and 1 are below three (2), only 12 is
        // above ten (1), 320, 150 and 45 stay under 1000 (3), and 1412 and 1200 reach it (2). The
        // custom count cell shows its set-up label until a threshold exists.
        assertEquals("2个", text(tab, R.id.tvFreq3));
        assertEquals("1个", text(tab, R.id.tvFreq10));
        assertEquals("3个", text(tab, R.id.tvMoney999));
        assertEquals("2个", text(tab, R.id.tvMoney1000));
        assertEquals("设置", text(tab, R.id.tvCusCount));

        // A custom threshold of 5 visits counts the cards with more visits, 12 and 6, giving 2. A
        // spend threshold of 1300 leaves only 1412, and a window of 3650 days covers all five
        // cards.
        setThreshold(tab, R.id.cusCountLayout, "5");
        Screen.waitFor(() -> "2个".equals(text(tab, R.id.tvCusCount)));
        assertEquals("5次以上", text(tab, R.id.tvTitleCusCount));
        setThreshold(tab, R.id.cusMoneyLayout, "1300");
        Screen.waitFor(() -> "1个".equals(text(tab, R.id.tvCusMoney)));
        assertEquals("1300元以上", text(tab, R.id.tvTitleMoney));
        setThreshold(tab, R.id.cusTimeLayout, "3650");
        Screen.waitFor(() -> "5个".equals(text(tab, R.id.tvCusTime)));
        assertEquals("3650天内消费过", text(tab, R.id.tvTitleCusTime));
        // How many members were seen in the last 7 and 30 days depends on the day the test runs,
        // so only their order and the ceiling of five are checked.
        int days7 = Integer.parseInt(text(tab, R.id.tvDay7).replace("个", ""));
        int days30 = Integer.parseInt(text(tab, R.id.tvDay30).replace("个", ""));
        assertTrue(days7 <= days30 && days30 <= 5);

        // face pay: 70006..70009 visit 11, 3, 1, 2 times and spent 1306, 210, 36, 88; the thresholds stay
        tap(tab.findViewById(R.id.tvFacePay));
        // Switching to face pay refetches with the thresholds kept: 4 members, and only 11 visits
        // exceed the custom 5. Below three are 1 and 2, 1306 alone passes both 1000 and 1300, and
        // all four fall in the 3650-day window.
        Screen.waitFor(() -> "4".equals(text(tab, R.id.tvMemCountt)) && "1个".equals(text(tab, R.id.tvCusCount)));
        assertEquals("当面付会员(个)", text(tab, R.id.tvTitleNum));
        assertEquals("2个", text(tab, R.id.tvFreq3));
        assertEquals("1个", text(tab, R.id.tvMoney1000));
        assertEquals("1个", text(tab, R.id.tvCusMoney));
        assertEquals("4个", text(tab, R.id.tvCusTime));

        // an empty threshold keeps the dialog open with the code's tip
        tap(tab.findViewById(R.id.tvCusCount));
        // The dialog is opened again from the count cell; with an empty value, the OK tap only
        // raises the tip and leaves the dialog showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.etCusDialogValue)).setText("");
        tap(dialog.findViewById(R.id.btnCusDialogOK));
        assertEquals("请输入自定义次数", Screen.toast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aSegmentsMembersADetailWithItsStarAndTheTradeHistory() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        View tab = memberTab(main);
        tap(tab.findViewById(R.id.tvFacePay));
        Screen.waitFor(() -> "4".equals(text(tab, R.id.tvMemCountt)));
        // Among the face-pay members only 1306 reaches 1000, so the above-1000 list holds that one
        // member and leaves out another face-pay member.
        tap(tab.findViewById(R.id.layoutMore1000));
        Activity list = Screen.follow(main);
        Screen.waitFor(() -> Screen.texts(list).contains("吴磊"));
        assertFalse(Screen.texts(list).contains("郑爽"));
        assertTrue(Screen.texts(list).contains("消费金额 ￥1306.0元"));

        tap(list, "吴磊");
        Activity detail = Screen.follow(list);
        // The visit count appearing marks the detail as loaded; 1306.00 over 11 trades gives the
        // average 118.73.
        Screen.waitFor(() -> Screen.texts(detail).contains("11笔"));
        assertTrue(Screen.texts(detail).containsAll(java.util.Arrays.asList(
                "吴磊", "会员类型:直推", "￥1306.00", "￥118.73", "￥154.00", "0.31km", "设为星标会员")));
        tap(detail, "设为星标会员");
        Screen.waitFor(() -> Screen.texts(detail).contains("取消星标会员"));
        // the star is kept: the member opened again shows it
        tap(list, "吴磊");
        Activity again = Screen.follow(list);
        Screen.waitFor(() -> Screen.texts(again).contains("取消星标会员"));

        tap(again, "消费记录");
        Activity history = Screen.follow(again);
        Screen.waitFor(() -> Screen.texts(history).contains("消费金额: 112.0元"));
        // Each trade row begins with its order-number label; there must be at least one such row
        // and no more than ten.
        long rows = Screen.texts(history).stream().filter(t -> t.startsWith("订单号: ")).count();
        assertTrue(rows > 0 && rows <= 10);
    }

    @Test
    public void aMemberCardDetailShowsTheCardsTotals() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        View tab = memberTab(main);
        // Only the card with 12 visits is above ten, so the list opened here holds a single
        // member.
        tap(tab.findViewById(R.id.layout10Count));
        Activity list = Screen.follow(main);
        Screen.waitFor(() -> Screen.texts(list).contains("刘洋"));
        assertTrue(Screen.texts(list).contains("消费次数 12次"));
        tap(list, "刘洋");
        Activity detail = Screen.follow(list);
        // The card number appearing marks the detail as loaded. 1500 recharged plus 130 given,
        // less 1235.90 spent by card, leaves 394.10, and 1412 over 12 trades averages 117.67.
        Screen.waitFor(() -> Screen.texts(detail).contains("HK3000100001"));
        // recharged 1500 with 130 given; 1412 spent, 1235.90 of it by card; 150 points used
        assertTrue(Screen.texts(detail).containsAll(java.util.Arrays.asList("12笔", "394.10元", "1500.00元",
                "130.00元", "1412.00元", "117.67元", "167.00元", "1235.90元", "150")));
    }

    @Test
    public void membersOfASegmentGetACouponAndAPushMessage() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        View tab = memberTab(main);
        tap(tab.findViewById(R.id.tvMemberSale));
        Activity sale = Screen.follow(main);
        // The loyal-users segment holds the two members with more than ten visits, one card member
        // and one face-pay member, and each row has one price line.
        tap(sale, "忠实用户");
        Activity list = Screen.follow(sale);
        Screen.waitFor(() -> Screen.texts(list).contains("刘洋") && Screen.texts(list).contains("吴磊"));
        assertEquals(2, Screen.texts(list).stream().filter(t -> t.startsWith("￥")).count());

        tap(list, "发送代金券");
        // Sending with nothing selected stops at a tip and opens no screen.
        assertEquals("请选择会员", Screen.toast());
        tap(list, "全选");
        tap(list, "发送代金券");
        Activity coupons = Screen.follow(list);
        // The coupon row's label carries its used, issued and total counts, and tapping that label
        // selects the coupon.
        Screen.waitFor(() -> Screen.texts(coupons).contains("已使用 0张 | 已发放 1张 | 发放总量 100张"));
        tap(coupons, "已使用 0张 | 已发放 1张 | 发放总量 100张");
        tap(coupons, "确定发送");
        Screen.waitFor(() -> coupons.isFinishing());
        assertEquals("发送成功！", Screen.toast());
        tap(list, "发送代金券");
        Activity after = Screen.follow(list);
        // Opening the coupons again after sending to both selected members shows the issued count
        // risen from 1 to 3.
        Screen.waitFor(() -> Screen.texts(after).contains("已使用 0张 | 已发放 3张 | 发放总量 100张"));

        tap(list, "消息推送");
        AlertDialog push = ShadowAlertDialog.getLatestAlertDialog();
        // The push dialog's button counts the selected members, and its header names the logged-in
        // store.
        assertEquals("确认发送(2人)", ((TextView) push.findViewById(R.id.btnOK)).getText().toString());
        assertEquals("来自:惠客便利店(科技园店)", ((TextView) push.findViewById(R.id.tvStoreName)).getText().toString());
        tap(push.findViewById(R.id.btnOK));
        // An empty message is refused with a tip; the same dialog is then filled in and sent.
        assertEquals("请输入消息内容", Screen.toast());
        ((TextView) push.findViewById(R.id.etMessage)).setText("本周末会员日，全场9折");
        tap(push.findViewById(R.id.btnOK));
        Screen.waitFor(() -> "推送成功".equals(Screen.toast()));

        // After deselecting all, the push dialog still opens, but its OK refuses with a tip.
        tap(list, "撤销全选");
        tap(list, "消息推送");
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOK));
        assertEquals("请选择要推送的会员", Screen.toast());
    }

    @Test
    public void theCashierHasNeitherTheMemberTabNorTheReviews() throws Exception {
        // the cashier's role lacks the member tab (345)
        MainActivity staff = Flows.staff("13900139000", "654321", "惠客便利店(科技园店)");
        // The wait for today's takings label makes sure the cashier's main screen has loaded
        // before the restricted taps.
        Screen.waitFor(() -> Screen.texts(staff).contains("今日收款(元)"));
        tap(staff.findViewById(R.id.tvMember));
        // A tap on a feature the role lacks raises the not-allowed string resource as a toast, and
        // no screen opens.
        assertEquals(staff.getString(R.string.feature_not_allow), Screen.toast());
        // nor has it the reviews (145)
        tap(staff.findViewById(R.id.reviewLayout));
        assertEquals("您无此权限哦！", Screen.toast());
    }

    @Test
    public void memberMarketingWaitsForTheStoresAudit() throws Exception {
        // 陈记面馆 (30003) is still being audited
        MainActivity main = Flows.merchant("13600136000", "888888", "陈记面馆");
        tap(main.findViewById(R.id.tvMember));
        // This store's counts are not waited for; the tab's view is used only for its marketing
        // entry.
        View tab = fragment(main, MemberFragment.class).getView();
        tap(tab.findViewById(R.id.tvMemberSale));
        Activity sale = Screen.follow(main);
        tap(sale, "近期到访");
        // Choosing a segment is refused with the audit tip, so no list screen is followed.
        assertEquals("门店审核尚未通过，请通过后使用", Screen.toast());
    }
}

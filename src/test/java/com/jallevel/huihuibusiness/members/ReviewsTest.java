/*
 * Exercises a store's review screen under Robolectric. reviews() logs the merchant in, opens the
 * screen and waits until the bad-review-awaiting filter shows its count. The tests then cover
 * reply, red packet and coupon actions on single rows, switching tabs, input checks, and the
 * statistics fragment under two locales. row and find locate a list item by the exact text it
 * shows, so each button lookup stays inside that item. bar reads a rating bar's private percentage
 * by reflection, and the taps, fragment lookup and text reading come from MembersTest.
 */
package com.jallevel.huihuibusiness.members;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.ReviewActivity;
import com.jallevel.huihuibusiness.activity.fragment.ReviewStatisticFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.jallevel.huihuibusiness.members.MembersTest.fragment;
import static com.jallevel.huihuibusiness.members.MembersTest.tap;
import static com.jallevel.huihuibusiness.members.MembersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store 30001's reviews (data.json): answer them, and their statistics. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

    /**
     * Each test method runs on a new instance, so the Backend rule is fresh for every test.
     */
    @Rule
    public Backend backend = new Backend();

    private static ReviewActivity reviews() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(main).contains("评价管理"));
        tap(main.findViewById(R.id.reviewLayout));
        ReviewActivity review = Screen.follow(main);
        // The screen opens on the bad-awaiting filter, and its count of 2 appearing is the sign
        // that the list has loaded.
        Screen.waitFor(() -> Screen.texts(review).contains("差评待回复(2)"));
        return review;
    }

    /** The list row that shows the review's text. */
    private static View row(Activity activity, String content) {
        // Climbs from the matched text view until its parent is the RecyclerView. The returned
        // view is then the whole list item, so findViewById on it searches only that row's
        // actions.
        View view = find(activity.getWindow().getDecorView(), content);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        if (view != null) {
            return view;
        }
        // Reaching the root without meeting a RecyclerView parent also ends here, with the
        // window's texts listed to show what was on screen.
        throw new AssertionError("no review \"" + content + "\" on " + Screen.texts(activity));
    }

    private static View find(View view, String text) {
        // Depth-first in child order, the first exact match wins; contentEquals compares
        // characters whatever CharSequence type the view holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reviewsByTabGetAReplyARedPacketAndACoupon() throws Exception {
        ReviewActivity review = reviews();
        assertTrue(Screen.texts(review).contains("全部待回复(5)"));
        // the filter that the list shows (bad reviews awaiting a reply) is the one that looks selected
        assertEquals(Color.WHITE, ((TextView) review.findViewById(R.id.tvBadWait)).getCurrentTextColor());
        assertEquals(review.getResources().getColor(R.color.sysColor), ((TextView) review.findViewById(R.id.tvAll)).getCurrentTextColor());
        String milk = "买到的牛奶快过期了，也没有提醒";
        String slow = "等了二十分钟才结账，收银太慢了";
        assertTrue(Screen.texts(review).contains(slow));

        tap(row(review, milk).findViewById(R.id.replyLayout));
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) reply.findViewById(R.id.etReplyMessage)).setText("抱歉，已加强临期商品检查");
        tap(reply.findViewById(R.id.btnReplyOK));
        // Answering removes the review from both awaiting counts, 2 to 1 and 5 to 4, and from the
        // filter being shown.
        Screen.waitFor(() -> Screen.texts(review).contains("差评待回复(1)"));
        assertEquals("回复成功!", Screen.toast());
        assertTrue(Screen.texts(review).contains("全部待回复(4)"));
        assertFalse(Screen.texts(review).contains(milk));

        // a random red packet, re-rolled once, then sent
        tap(row(review, slow).findViewById(R.id.redBagLayout));
        // The red packet dialog is told apart from the earlier reply dialog by identity before it
        // is used.
        Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != reply);
        AlertDialog red = ShadowAlertDialog.getLatestAlertDialog();
        TextView money = (TextView) red.findViewById(R.id.tvMoney);
        // 0.00 stands until the random amount arrives. Re-rolling must change the amount, and the
        // final one must lie between 0.5 and 5.
        Screen.waitFor(() -> !"0.00".equals(money.getText().toString()));
        String first = money.getText().toString();
        tap(red.findViewById(R.id.tvOtherAmount));
        Screen.waitFor(() -> !first.equals(money.getText().toString()));
        double amount = Double.parseDouble(money.getText().toString());
        assertTrue(amount >= 0.5 && amount <= 5);
        tap(red.findViewById(R.id.btnOK));
        Screen.waitFor(() -> "红包已发送!".equals(Screen.toast()));
        // A sent red packet disables that row's red packet action; the row is looked up again on
        // each poll.
        Screen.waitFor(() -> !row(review, slow).findViewById(R.id.redBagLayout).isEnabled());

        // a coupon for the reviewer; the list reloads on the coupon screen's result
        tap(row(review, slow).findViewById(R.id.couponLayout));
        // The start intent is kept before following it, because the coupon screen's result is
        // handed back by hand with receiveResult so that the review screen reloads.
        Intent request = shadowOf(review).peekNextStartedActivity();
        Activity coupons = Screen.follow(review);
        Screen.waitFor(() -> Screen.texts(coupons).contains("已使用 0张 | 已发放 1张 | 发放总量 100张"));
        tap(coupons, "已使用 0张 | 已发放 1张 | 发放总量 100张");
        tap(coupons, "确定发送");
        Screen.waitFor(coupons::isFinishing);
        assertEquals("发送成功！", Screen.toast());
        shadowOf(review).receiveResult(request, shadowOf(coupons).getResultCode(), null);
        Screen.waitFor(() -> !row(review, slow).findViewById(R.id.couponLayout).isEnabled());
        // The coupon action is disabled after sending, while the reply action stays enabled
        // because this review is still unanswered.
        assertTrue(row(review, slow).findViewById(R.id.replyLayout).isEnabled());
    }

    @Test
    public void reviewStatisticsShowTheAverageTheCountAndABarPerRating() throws Exception {
        ReviewActivity review = reviews();
        tap(review.findViewById(R.id.review_statistic_header_layout));
        View stats = fragment(review, ReviewStatisticFragment.class).getView();
        // rates 1, 2, 2, 5, 4, 5, 3, 4
        Screen.waitFor(() -> "3.25".equals(text(stats, R.id.tvComprehensiveScore)));
        assertEquals("累计评分次数:8次", text(stats, R.id.tvTotalCount));
        assertEquals(0.25f, bar(stats, R.id.view2), 0.001f);
        assertEquals(0.25f, bar(stats, R.id.view5), 0.001f);
        assertEquals(0.125f, bar(stats, R.id.view1), 0.006f);
        assertEquals(0f, bar(stats, R.id.view6), 0.001f);
    }

    /** Where the decimal separator is a comma (German here) the statistics still show. */
    @Test
    public void reviewStatisticsShowUnderACommaDecimalLocale() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // The default locale is changed for the whole JVM and restored in finally, so later tests
        // format numbers as before.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            ReviewActivity review = reviews();
            tap(review.findViewById(R.id.review_statistic_header_layout));
            View stats = fragment(review, ReviewStatisticFragment.class).getView();
            // The same 3.25 average is now formatted with a comma, while the bar fractions are
            // floats and so are unaffected by the locale.
            Screen.waitFor(() -> "3,25".equals(text(stats, R.id.tvComprehensiveScore)));
            assertEquals(0.25f, bar(stats, R.id.view2), 0.001f);
            assertEquals(0.125f, bar(stats, R.id.view1), 0.006f);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    private static float bar(View root, int id) {
        // Reads the bar view's private percentage field, and the generic result unboxes to float;
        // a view without that field makes the lookup throw.
        return ReflectionHelpers.getField(root.findViewById(id), "percentage");
    }

    @Test
    public void theReviewScreensCheckTheReplyAndShowEachTab() throws Exception {
        ReviewActivity review = reviews();
        tap(row(review, "买到的牛奶快过期了，也没有提醒").findViewById(R.id.replyLayout));
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        tap(reply.findViewById(R.id.btnReplyOK));
        // An empty reply is refused with a tip.
        assertEquals("请输入回复内容", Screen.toast());
        ((TextView) reply.findViewById(R.id.etReplyMessage)).setText(new String(new char[512]).replace('\0', '好'));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the OK button takes one tap a second
        tap(reply.findViewById(R.id.btnReplyOK));
        assertEquals("回复文字过长,不能大于512", Screen.toast());
        assertTrue(reply.isShowing());

        // all reviews, newest first: an answered one with a red packet sent shows the reply and no actions
        tap(review, "全部");
        Screen.waitFor(() -> Screen.texts(review).contains("东西齐全，店员很热情"));
        View answered = row(review, "东西齐全，店员很热情");
        assertEquals("商家回复:谢谢支持，欢迎常来", ((TextView) answered.findViewById(R.id.tvReply)).getText().toString());
        // An answered review that already has a red packet sent has its reply and red packet
        // actions disabled, but its coupon action stays enabled.
        assertFalse(answered.findViewById(R.id.replyLayout).isEnabled());
        assertFalse(answered.findViewById(R.id.redBagLayout).isEnabled());
        assertTrue(answered.findViewById(R.id.couponLayout).isEnabled());
        tap(review, "全部待回复(5)");
        // Back on all-awaiting, the answered review disappears, and row throws unless a pending
        // review is listed.
        Screen.waitFor(() -> !Screen.texts(review).contains("东西齐全，店员很热情"));
        row(review, "价格实惠，就是排队的人多");
    }
}

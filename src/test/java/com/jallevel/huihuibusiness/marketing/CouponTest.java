/*
 * Tests of the marketing tab's coupon tool, run under Robolectric against the Backend rule.
 * openCoupons logs in as a merchant, opens the tab, waits for the coupon tile and follows it into
 * CouponActivity. Its pager pages are reached by index through Marketing.page: page 0 holds new
 * coupons, 1 running ones and 2 finished ones. Child screens are entered with Screen.follow, and
 * their results are handed back by hand with receiveResult, using the intent peeked just before
 * following. Taps go through Marketing.tap, which idles the main looper 1.1 s and clears the last
 * toast, so each toast read belongs to that tap.
 */
package com.jallevel.huihuibusiness.marketing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.AddCouponActivity;
import com.jallevel.huihuibusiness.activity.CouponActivity;
import com.jallevel.huihuibusiness.activity.CouponDetailActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jallevel.huihuibusiness.marketing.Marketing.page;
import static com.jallevel.huihuibusiness.marketing.Marketing.pickTimes;
import static com.jallevel.huihuibusiness.marketing.Marketing.tap;
import static com.jallevel.huihuibusiness.marketing.Marketing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The marketing tab's coupon tool, browsing and ending coupons, creating one. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Each test gets its own Backend, so coupons created or ended do not carry over to the next
     * test.
     */
    @Rule
    public Backend backend = new Backend();


    /** The marketing tab loads the store's tools; the coupon tile is shown and usable (power 1). */
    private CouponActivity openCoupons() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        // tvSale is the marketing tab, whose tiles only appear once the store's tools have loaded.
        main.findViewById(R.id.tvSale).performClick();
        View tile = main.findViewById(R.id.couponLayout);
        Screen.waitFor(() -> tile.getVisibility() == View.VISIBLE);
        assertTrue(Screen.texts(main).contains("代金券"));
        assertTrue(tile.isEnabled());
        Screen.click(main, "代金券");
        CouponActivity coupons = Screen.follow(main);
        // Page 1 lists the running coupon with a total of 500; the tests below click it by this
        // text.
        Screen.waitFor(() -> texts(page(coupons, 1)).contains("已使用 1张 | 已发放 2张 | 发放总量 500张"));
        return coupons;
    }

    @Test
    public void theMarketingTabOpensTheStoresCoupons() throws Exception {
        CouponActivity coupons = openCoupons();
        // Page 0 starts empty and page 2 holds a finished coupon with a total of 200.
        Screen.waitFor(() -> texts(page(coupons, 0)).contains("暂无数据"));
        assertTrue(texts(page(coupons, 1)).contains("使用条件:消费满0元使用"));
        Screen.waitFor(() -> texts(page(coupons, 2)).contains("已使用 1张 | 已发放 2张 | 发放总量 200张"));
    }

    /** Open a running coupon, end it; it leaves the running list and shows among the finished. */
    @Test
    public void aRunningCouponIsOpenedAndEnded() throws Exception {
        CouponActivity coupons = openCoupons();
        Screen.click(coupons, "已使用 1张 | 已发放 2张 | 发放总量 500张");
        // The intent is peeked before Screen.follow so the detail screen's result can be matched
        // to it later.
        Intent opened = shadowOf(coupons).peekNextStartedActivity();
        CouponDetailActivity detail = Screen.follow(coupons);
        Screen.waitFor(() -> Screen.texts(detail).contains("5.0元"));
        assertTrue(Screen.texts(detail).contains("3个月"));
        assertTrue(Screen.texts(detail).contains("500张"));

        tap(detail.findViewById(R.id.btnFinish));
        Screen.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result is handed to the list screen by hand; the running list then reloads without
        // the ended coupon.
        shadowOf(coupons).receiveResult(opened, Activity.RESULT_OK, null);
        Screen.waitFor(() -> !texts(page(coupons, 1)).contains("已使用 1张 | 已发放 2张 | 发放总量 500张"));

        // The finished page only shows the ended coupon after a pull-to-refresh.
        Marketing.refresh(coupons, 2);
        Screen.waitFor(() -> texts(page(coupons, 2)).contains("已使用 1张 | 已发放 2张 | 发放总量 500张"));
    }

    /** A coupon with face value, open period, validity, total and a use condition is added and listed. */
    @Test
    public void aCouponIsCreated() throws Exception {
        CouponActivity coupons = openCoupons();
        Screen.click(coupons, "添加");
        Intent addIntent = shadowOf(coupons).peekNextStartedActivity();
        AddCouponActivity add = Screen.follow(coupons);
        Screen.type(add.getWindow().getDecorView(), R.id.etFaceName, "20");

        tap(add.findViewById(R.id.openTimeLayout));
        Intent timeIntent = shadowOf(add).peekNextStartedActivity();
        SelectTimeActivity times = Screen.follow(add);
        // 2090-01-01 09:00 to 2090-06-30 22:00; pickTimes turns the year wheel to index 2090 -
        // 1990 = 100.
        pickTimes(times, 2090, 1, 1, 9, 0, 2090, 6, 30, 22, 0);
        tap(times.findViewById(R.id.tvRightText));
        assertTrue(times.isFinishing());
        shadowOf(add).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        // The form shows the start with :00 seconds and the end with :59 seconds.
        assertTrue(Screen.texts(add).contains("2090-01-01 09:00:00至2090-06-30 22:00:59"));

        tap(add.findViewById(R.id.valueTimeLayout));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(com.bigkoo.pickerview.R.id.options1)).setCurrentItem(5);
        picker.findViewById(com.bigkoo.pickerview.R.id.pickerview_submit).performClick();
        assertTrue(Screen.texts(add).contains("6个月"));

        Screen.type(add.getWindow().getDecorView(), R.id.etTotal, "100");
        Screen.type(add.getWindow().getDecorView(), R.id.etFeeFullUse, "100");
        // The preview line follows the typed total: 0 used, 0 issued, 100 in all.
        assertTrue(Screen.texts(add).contains("已使用 0张 | 已发放 0张 | 发放总量 100张"));
        tap(add.findViewById(R.id.btnConfirm));
        Screen.waitFor(add::isFinishing);
        assertEquals("添加成功", Screen.toast());
        shadowOf(coupons).receiveResult(addIntent, Activity.RESULT_OK, null);
        // The new coupon appears on page 0 with its use condition of 100 and face value 20.
        Screen.waitFor(() -> texts(page(coupons, 0)).contains("使用条件:消费满100元使用"));
        assertTrue(texts(page(coupons, 0)).contains("20"));
        assertTrue(texts(page(coupons, 0)).contains("已使用 0张 | 已发放 0张 | 发放总量 100张"));
    }

    /** The coupon form's own checks, in the order it makes them, and the time screen's range check. */
    @Test
    public void theCouponFormRefusesWhatItChecks() throws Exception {
        CouponActivity coupons = openCoupons();
        Screen.click(coupons, "添加");
        AddCouponActivity add = Screen.follow(coupons);
        View root = add.getWindow().getDecorView();

        // The checks come in this order: face value, open time, validity, total, condition amount,
        // and finally that amount against the face value.
        assertEquals("请输入代金券面值", save(add));
        Screen.type(root, R.id.etFaceName, "30");
        assertEquals("请设置开放时间", save(add));

        tap(add.findViewById(R.id.openTimeLayout));
        Intent timeIntent = shadowOf(add).peekNextStartedActivity();
        SelectTimeActivity times = Screen.follow(add);
        // The end (2090-03-01) comes before the start (2090-03-02), so the time screen shows a
        // toast and stays open.
        pickTimes(times, 2090, 3, 2, 10, 0, 2090, 3, 1, 10, 0);
        tap(times.findViewById(R.id.tvRightText));
        assertEquals("结束时间需要大于开始时间哦", Screen.toast());
        assertFalse(times.isFinishing());
        // An end equal to the start is accepted, and the screen's result is handed back.
        pickTimes(times, 2090, 3, 1, 10, 0, 2090, 3, 1, 10, 0);
        tap(times.findViewById(R.id.tvRightText));
        shadowOf(add).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(times).getResultIntent());

        assertEquals("请设置有限时间", save(add));
        tap(add.findViewById(R.id.valueTimeLayout));
        // Submitting without turning the wheel keeps its current item, which the form shows as
        // 2个月.
        ShadowDialog.getLatestDialog().findViewById(com.bigkoo.pickerview.R.id.pickerview_submit).performClick();
        assertTrue(Screen.texts(add).contains("2个月"));
        assertEquals("请输入发放总量", save(add));
        Screen.type(root, R.id.etTotal, "50");
        assertEquals("请输入使用条件金额", save(add));
        Screen.type(root, R.id.etFeeFullUse, "20");
        // A condition of 20 is below the face value of 30, so the form refuses it.
        assertEquals("消费满金额需要大于或等于代金券面值哦.", save(add));

        // With the switch on the coupon has no condition and the typed amount is ignored.
        tap(add.findViewById(R.id.notifySwitchButton));
        assertEquals(View.GONE, add.findViewById(R.id.limieLayout).getVisibility());
        // The amount of 20 that was refused above no longer blocks saving; the list needs a
        // refresh to show the coupon with condition 0.
        assertEquals("添加成功", save(add));
        Marketing.refresh(coupons, 0);
        Screen.waitFor(() -> texts(page(coupons, 0)).contains("已使用 0张 | 已发放 0张 | 发放总量 50张"));
        assertTrue(texts(page(coupons, 0)).contains("使用条件:消费满0元使用"));
    }

    /** The tab needs permission 346 (a cashier lacks it); a tool whose power is not 1 shows dimmed but cannot be opened. */
    @Test
    public void theToolNeedsThePermissionAndItsPower() throws Exception {
        MainActivity cashier = Flows.staff("13900139000", "654321", "惠客便利店(科技园店)");
        Screen.waitFor(() -> Screen.texts(cashier).contains("营销"));
        // A cashier gets only a toast, and the tab does not open.
        tap(cashier.findViewById(R.id.tvSale));
        assertEquals("暂无该功能权限,请联系店主开通", Screen.toast());

        // The store of this merchant has the coupon tool with a power other than 1.
        MainActivity other = Flows.merchant("13600136000", "888888", "陈记面馆");
        tap(other.findViewById(R.id.tvSale));
        View tile = other.findViewById(R.id.couponLayout);
        Screen.waitFor(() -> tile.getVisibility() == View.VISIBLE);
        assertFalse(tile.isEnabled());
        // A disabled tile is drawn at half alpha.
        assertEquals(0.5f, tile.getAlpha(), 0f);
    }

    /** Taps 保存 (a second after the last tap, as the form ignores quicker ones) and returns the toast it shows. */
    private static String save(AddCouponActivity add) throws Exception {
        // tap clears the last toast first, so the wait ends on the toast this save shows, which
        // may come only after the server answers.
        tap(add.findViewById(R.id.btnConfirm));
        Screen.waitFor(() -> Screen.toast() != null);
        return Screen.toast();
    }
}

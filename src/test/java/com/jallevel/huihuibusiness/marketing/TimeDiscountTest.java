/*
 * Tests of the time discount screen under Robolectric against the Backend rule. openTimeDiscount
 * logs in, builds TimeDiscountActivity directly and waits until 加载中... is gone. The fixed discount
 * is set through a dialog on fixLayout and the picker turned by pick(). Rules are added on
 * SpecDiscountActivity, whose page 0 takes a date range and page 1 a weekday range, each picked on
 * its own time screen with the result handed back. confirm() closes a rule form and passes its
 * result code to the discount screen. The store's discount must be set before openSpec can open
 * the rule form.
 */
package com.jallevel.huihuibusiness.marketing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.DiscountHistoryActivity;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.activity.SelectWeekTimeActivity;
import com.jallevel.huihuibusiness.activity.SpecDiscountActivity;
import com.jallevel.huihuibusiness.activity.TimeDiscountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jallevel.huihuibusiness.marketing.Marketing.page;
import static com.jallevel.huihuibusiness.marketing.Marketing.pickTimes;
import static com.jallevel.huihuibusiness.marketing.Marketing.tap;
import static com.jallevel.huihuibusiness.marketing.Marketing.texts;
import static com.jallevel.huihuibusiness.marketing.Marketing.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time discount (declared but started by nothing, so the test starts it after login). */
@RunWith(RobolectricTestRunner.class)
public class TimeDiscountTest {

    /**
     * Each test gets its own Backend, so rules set here do not carry over.
     */
    @Rule
    public Backend backend = new Backend();


    private TimeDiscountActivity openTimeDiscount() throws Exception {
        Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        // setup() takes the screen through create, start and resume once the login has stored the
        // session.
        TimeDiscountActivity discount = Robolectric.buildActivity(TimeDiscountActivity.class).setup().get();
        Screen.waitFor(() -> !Screen.texts(discount).contains("加载中..."));
        return discount;
    }

    /** Fixed discount, a date-range rule and a weekday rule, cancelling one rule, and the history of both. */
    @Test
    public void theStoreDiscountAndItsRules() throws Exception {
        TimeDiscountActivity discount = openTimeDiscount();
        assertTrue(Screen.texts(discount).contains("未设置"));
        tap(discount.findViewById(R.id.fixLayout));
        // tvSetting in the fixed discount dialog opens the picker; pick(8, 5) makes it 8.5折.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSetting).performClick();
        pick(8, 5);
        Screen.waitFor(() -> Screen.texts(discount).contains("8.5折优惠"));
        // The progress dialog must be gone before the next dialog is looked up with
        // getLatestDialog.
        answered();

        SpecDiscountActivity spec = openSpec(discount);
        View date = page(spec, 0);
        tap(date.findViewById(R.id.timeLayout));
        Intent timeIntent = shadowOf(spec).peekNextStartedActivity();
        SelectTimeActivity times = Screen.follow(spec);
        // 2090-10-01 00:00 to 2090-10-07 23:59, a range in the future, so the rule shows as not
        // started.
        pickTimes(times, 2090, 10, 1, 0, 0, 2090, 10, 7, 23, 59);
        tap(times.findViewById(R.id.tvRightText));
        shadowOf(spec).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        tap(date.findViewById(R.id.preferLayout));
        pick(9, 0);
        assertTrue(texts(date).contains("9.0折"));
        confirm(discount, spec, date);
        Screen.waitFor(() -> Screen.texts(discount).contains("9.0折优惠"));
        assertTrue(Screen.texts(discount).contains("活动未开始"));

        spec = openSpec(discount);
        View week = page(spec, 1);
        tap(week.findViewById(R.id.timeLayout));
        timeIntent = shadowOf(spec).peekNextStartedActivity();
        SelectWeekTimeActivity weekTimes = Screen.follow(spec);
        // Monday (1) to Friday (5), 09:00 to 18:30; the week wheel is indexed from 0 for Monday.
        weekWheels(weekTimes.findViewById(R.id.timepickerStart), 1, 9, 0);
        weekWheels(weekTimes.findViewById(R.id.timepickerEnd), 5, 18, 30);
        tap(weekTimes.findViewById(R.id.tvRightText));
        shadowOf(spec).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(weekTimes).getResultIntent());
        assertTrue(texts(week).contains("周一09:00:00至周五18:30:00"));
        tap(week.findViewById(R.id.preferLayout));
        pick(8, 0);
        confirm(discount, spec, week);
        Screen.waitFor(() -> Screen.texts(discount).contains("8.0折优惠"));
        assertTrue(Screen.texts(discount).contains("周一09:00:00至周五18:30:00"));
        assertTrue(Screen.texts(discount).contains("活动进行中"));

        ViewGroup rows = (ViewGroup) discount.findViewById(R.id.discountContainer);
        // Row 0 is the date rule: after cancelling, one row is left and the 9.0 discount is gone.
        tap(rows.getChildAt(0).findViewById(R.id.btnCancel));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否取消折扣?"));
        ask.findViewById(R.id.btnOK).performClick();
        Screen.waitFor(() -> rows.getChildCount() == 1);
        assertFalse(Screen.texts(discount).contains("9.0折优惠"));

        // The history still lists both rules, including the cancelled date rule.
        tap(discount.findViewById(R.id.tvRightText));
        DiscountHistoryActivity history = Screen.follow(discount);
        Screen.waitFor(() -> Screen.texts(history).contains("星期折扣"));
        assertTrue(Screen.texts(history).contains("周一至周五 每天09:00-18:30"));
        assertTrue(Screen.texts(history).contains("8.0折"));
        assertTrue(Screen.texts(history).contains("日期折扣"));
        assertTrue(Screen.texts(history).contains("9.0折"));
    }

    /** Rules need a fixed discount first; "no discount"; a discount below 5 asks first; the rule forms' checks. */
    @Test
    public void theDiscountFormsRefuseWhatTheyCheck() throws Exception {
        TimeDiscountActivity discount = openTimeDiscount();
        // Before a fixed discount exists, the rule button only shows a toast.
        tap(discount.findViewById(R.id.tvSetting));
        assertEquals("请先设置固定折扣", Screen.toast());

        tap(discount.findViewById(R.id.fixLayout));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNoDiscount).performClick();
        Screen.waitFor(() -> Screen.texts(discount).contains("不打折"));
        answered();
        tap(discount.findViewById(R.id.fixLayout));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSetting).performClick();
        // 4.5 is below 5, so a confirmation dialog comes before the discount is saved.
        pick(4, 5);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您设置的折扣低于5折，确认添加吗?"));
        ask.findViewById(R.id.btnOK).performClick();
        Screen.waitFor(() -> Screen.texts(discount).contains("4.5折优惠"));
        answered();

        SpecDiscountActivity spec = openSpec(discount);
        // Both rule forms first refuse a missing time.
        for (int i = 0; i < 2; i++) {
            View form = page(spec, i);
            tap(form.findViewById(R.id.btnConfirm));
            assertEquals("请选择折扣时间", Screen.toast());
        }
        View week = page(spec, 1);
        tap(week.findViewById(R.id.timeLayout));
        Intent timeIntent = shadowOf(spec).peekNextStartedActivity();
        SelectWeekTimeActivity weekTimes = Screen.follow(spec);
        // Confirming the week time screen without turning any wheel still sets a time, so the form
        // next asks for the discount.
        tap(weekTimes.findViewById(R.id.tvRightText));
        shadowOf(spec).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(weekTimes).getResultIntent());
        tap(week.findViewById(R.id.btnConfirm));
        assertEquals("请选择折扣", Screen.toast());
        Screen.waitFor(() -> true);
    }

    /** Waits until the screen's progress dialog is gone, i.e. the stand-in has answered. */
    private static void answered() throws Exception {
        // A dialog must have been shown before this is called; with none, getLatestDialog returns
        // null.
        Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps 添加/设置 until the rule form opens (it says "请先设置固定折扣" until the fixed discount's answer is in). */
    private static SpecDiscountActivity openSpec(TimeDiscountActivity discount) throws Exception {
        View add = discount.findViewById(R.id.btnAddDiscount);
        // Each check taps again, with the 1.1 s idle in tap, and the wait ends once Screen.started
        // reports that the discount screen started the form.
        Screen.waitFor(() -> {
            tap(add.getVisibility() == View.VISIBLE ? add : discount.findViewById(R.id.tvSetting));
            return Screen.started(discount);
        });
        return Screen.follow(discount);
    }

    /** Confirms a rule form: the screen closes with RESULT_OK, which is handed back to the discount screen. */
    private static void confirm(TimeDiscountActivity discount, SpecDiscountActivity spec, View form) throws Exception {
        // This is the intent the form was started with; receiveResult matches it against the
        // discount screen's pending request.
        Intent specIntent = spec.getIntent();
        tap(form.findViewById(R.id.btnConfirm));
        Screen.waitFor(spec::isFinishing);
        shadowOf(discount).receiveResult(specIntent, shadowOf(spec).getResultCode(), null);
    }

    /** Turns the open discount picker to whole and tenths, then 确定. */
    private static void pick(int whole, int tenths) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheel indexes equal the digits shown: index 8 and index 5 give 8.5.
        wheel(picker.getWindow().getDecorView(), com.bigkoo.pickerview.R.id.options1).setCurrentItem(whole);
        wheel(picker.getWindow().getDecorView(), com.bigkoo.pickerview.R.id.options2).setCurrentItem(tenths);
        picker.findViewById(com.bigkoo.pickerview.R.id.pickerview_submit).performClick();
    }

    private static void weekWheels(View picker, int weekday, int hour, int minute) {
        // The week wheel is indexed from Monday = 0, so weekday 1 maps to index 0; hour and minute
        // wheels are indexed by their value.
        wheel(picker, com.bigkoo.pickerview.R.id.week).setCurrentItem(weekday - 1);
        wheel(picker, com.bigkoo.pickerview.R.id.hour).setCurrentItem(hour);
        wheel(picker, com.bigkoo.pickerview.R.id.min).setCurrentItem(minute);
    }
}

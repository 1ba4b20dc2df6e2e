/*
 * Drives the merchant app's report screens end to end under Robolectric and checks the figures
 * they show for fixed days in December 2026. Each test logs in through Flows.merchant, reaches a
 * data screen, and then opens the report it checks. The static helpers all work the same way: tap
 * or open a screen, then poll with Screen.waitFor until the figures arrive. A time range or store
 * is picked on a child screen, and the child's result intent is handed back to the host by hand
 * with receiveResult.
 */
package com.jallevel.huihuibusiness.reports;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.master.DataCubeFragment;
import com.jallevel.huihuibusiness.activity.master.MasterMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reports of the master store 30002 with its sub-stores 30007 and 30008, and store 30001's member records
 * (orders, member records and shift handovers in data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * JUnit builds a new Backend for each test method and runs it as a rule around that test.
     */
    @Rule
    public Backend backend = new Backend();

    /** A tap as a person makes it: ButterKnife takes the next tap only after the main looper has run. */
    static void tap(View view) throws Exception {
        view.performClick();
        // The always-true condition gives Screen.waitFor a single round, which lets the tap's work
        // on the main looper run before the next step.
        Screen.waitFor(() -> true);
    }

    static void tap(Activity activity, String text) throws Exception {
        Screen.click(activity, text);
        Screen.waitFor(() -> true);
    }

    /** Waits until the screen has had its first answers: no refresh or progress showing for a while. */
    static void settled(Activity activity) throws Exception {
        // A one-element array lets the lambda keep a count between polls, since it cannot change a
        // local int.
        int[] quiet = {0};
        Screen.waitFor(() -> {
            View swipe = activity.findViewById(R.id.swipeRefreshLayout);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Busy means the pull-to-refresh spinner is turning or the latest dialog is still up.
            // A screen with no SwipeRefreshLayout is judged by the dialog alone.
            boolean busy = (swipe instanceof android.support.v4.widget.SwipeRefreshLayout
                    && ((android.support.v4.widget.SwipeRefreshLayout) swipe).isRefreshing())
                    || (dialog != null && dialog.isShowing());
            // Any busy poll resets the count, so idle glimpses between two loads do not add up.
            quiet[0] = busy ? 0 : quiet[0] + 1;
            // Six idle polls in a row count as settled. For example, idle, idle, busy, then six
            // idle ends on the ninth poll.
            return quiet[0] >= 6;
        });
    }

    /** The rows of a list screen's list. */
    static int rows(Activity list) {
        // Counts the adapter's items rather than laid-out views, so rows scrolled off screen still
        // count.
        return ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycleView)).getAdapter().getItemCount();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Returns the first fragment of the type in the fragment manager's order. Subclasses match
        // too, because isInstance is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Throwing instead of returning null makes a missing fragment fail the test here.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the time filter, turns the wheels to the range (months 1-based), confirms and hands the result back. */
    static void pickRange(Activity host, View trigger, int[] from, int[] to) throws Exception {
        tap(trigger);
        // The intent is peeked before follow so it can later be passed to receiveResult as the
        // request this result answers.
        Intent asked = shadowOf(host).peekNextStartedActivity();
        Activity times = Screen.follow(host);
        wheels(times.findViewById(R.id.timepickerStart), from);
        wheels(times.findViewById(R.id.timepickerEnd), to);
        tap(times.findViewById(R.id.tvRightText));
        // Confirming a valid range finishes the picker; aTimeRangeMustEndAfterItStarts checks the
        // refused case.
        assertTrue(times.isFinishing());
        // Robolectric does not pass the picker's result on by itself, so it is delivered to the
        // host here.
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK, shadowOf(times).getResultIntent());
    }

    private static void wheels(View picker, int[] t) {
        // The five wheels run in the order year, month, day, hour, minute, matching the five
        // entries of each range array.
        int[] ids = {com.bigkoo.pickerview.R.id.year, com.bigkoo.pickerview.R.id.month, com.bigkoo.pickerview.R.id.day,
                com.bigkoo.pickerview.R.id.hour, com.bigkoo.pickerview.R.id.min};
        // The first value each wheel shows. For example, DEC10_END {2026, 12, 10, 23, 59} turns
        // the wheels to items 36, 11, 9, 23, 59.
        int[] first = {1990, 1, 1, 0, 0};
        // Item index = value − first value of that wheel.
        for (int i = 0; i < 5; i++) {
            ((WheelView) picker.findViewById(ids[i])).setCurrentItem(t[i] - first[i]);
        }
    }

    /**
     * Ranges are {year, month, day, hour, minute} with a 1-based month. The _END arrays stop at
     * 23:59 so the whole day is covered.
     */
    static final int[] DEC10 = {2026, 12, 10, 0, 0};
    static final int[] DEC10_END = {2026, 12, 10, 23, 59};
    static final int[] DEC11_END = {2026, 12, 11, 23, 59};
    static final int[] DEC11 = {2026, 12, 11, 0, 0};
    static final int[] DEC12_END = {2026, 12, 12, 23, 59};

    /** The master store's data tab, once today's (empty) figures have arrived. */
    static View dataTab(MasterMainActivity main) throws Exception {
        tap(main.findViewById(R.id.tvDataCube));
        // The fragment's root view is returned, so later lookups read inside this tab only.
        View tab = fragment(main, DataCubeFragment.class).getView();
        // Set chart data marks that the first (today's) answer has been drawn.
        Screen.waitFor(() -> ((PieChart) tab.findViewById(R.id.mPieChart)).getData() != null);
        return tab;
    }

    /** Opens a screen from the data tab by one of its entries. */
    static <T extends Activity> T open(Activity host, View entry) throws Exception {
        tap(entry);
        // Screen.follow starts the activity the tap asked for, and settled then waits until its
        // first loads are done.
        T opened = Screen.follow(host);
        settled(opened);
        return opened;
    }

    static void pickStore(Activity host, View trigger, String name) throws Exception {
        tap(trigger);
        Intent asked = shadowOf(host).peekNextStartedActivity();
        Activity stores = Screen.follow(host);
        Screen.waitFor(() -> Screen.texts(stores).contains(name));
        // Both sub-stores must be listed, whichever name is to be picked.
        assertTrue(Screen.texts(stores).containsAll(Arrays.asList("惠客生活超市(福田店)", "惠客生活超市(罗湖店)")));
        tap(stores, name);
        // This is the same hand-back as pickRange: the store list's result intent carries the
        // choice to the host.
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
    }

    @Test
    public void dataCubeTotalsOrdersAndPayTypePieForTheMasterStoreAndASubStore() throws Exception {
        // Phone, password and store name for the merchant login. This master store lists the
        // sub-stores 福田店 and 罗湖店.
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        View tab = dataTab(main);
        PieChart pie = tab.findViewById(R.id.mPieChart);

        // 2026-12-10: the master store and its two sub-stores took 100 wechat, 55 cash, 36.5 alipay, 120 card, 76 pos
        pickRange(main, tab.findViewById(R.id.memu3Layout), DEC10, DEC10_END);
        // 100 + 55 + 36.5 + 120 + 76 = 387.5 over five orders, hence 5 in tvKeDanTotal.
        Screen.waitFor(() -> "387.5".equals(text(tab, R.id.tvBizTotalMoney)));
        assertEquals("5", text(tab, R.id.tvKeDanTotal));
        assertEquals("2026/12/10 00:00\n2026/12/10 23:59", text(tab, R.id.tvMenu3));
        List<String> texts = Screen.texts(main);
        assertTrue(texts.containsAll(Arrays.asList("微信支付", "100.0", "现金", "55.0", "支付宝", "36.5", "会员卡", "120.0", "POS刷卡", "76.0")));
        PieDataSet slices = pie.getData().getDataSet();
        assertEquals(5, slices.getEntryCount());
        // Slices are shares in percent: WeChat is first at 100 / 387.5 = 25.81 %, and card is
        // fourth at 120 / 387.5 = 30.97 %.
        assertEquals(25.81f, slices.getEntryForIndex(0).getValue(), 0.001f);
        assertEquals(30.97f, slices.getEntryForIndex(3).getValue(), 0.001f);

        // the sub-store 福田店 alone: one card-paid table of 120
        pickStore(main, tab.findViewById(R.id.menu1layout), "惠客生活超市(福田店)");
        // The range stays as picked; the sum now covers 福田店 only.
        Screen.waitFor(() -> "120".equals(text(tab, R.id.tvBizTotalMoney)));
        assertEquals("1", text(tab, R.id.tvKeDanTotal));
        assertEquals("惠客生活超市(福田店)", text(tab, R.id.tvMenu1));
        assertEquals(1, pie.getData().getDataSet().getEntryCount());
        // Only one pay type is left, so its single slice is the whole pie, 100 %.
        assertEquals(100f, pie.getData().getDataSet().getEntryForIndex(0).getValue(), 0.001f);
    }

    /** Each paid order in one pay-type row: 12-11 to 12-12 took 214 by WeChat (94, 88, 32), 70 by Alipay, 18.5 cash. */
    @Test
    public void thePayTypeRowsAddUpToTheTotalAndScanIsWeChatAndAlipay() throws Exception {
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        View tab = dataTab(main);
        pickRange(main, tab.findViewById(R.id.memu3Layout), DEC11, DEC12_END);
        // 214 + 70 + 18.5 = 302.5.
        Screen.waitFor(() -> "302.5".equals(text(tab, R.id.tvBizTotalMoney)));
        assertTrue(Screen.texts(main).containsAll(Arrays.asList("微信支付", "214.0", "支付宝", "70.0", "现金", "18.5")));
        PieDataSet slices = ((PieChart) tab.findViewById(R.id.mPieChart)).getData().getDataSet();
        assertEquals(3, slices.getEntryCount());
        // The three rounded shares need only add up to 100 within 0.02.
        assertEquals(100f, slices.getEntryForIndex(0).getValue() + slices.getEntryForIndex(1).getValue()
                + slices.getEntryForIndex(2).getValue(), 0.02f);

        // the day report leaves out the mall order 82004 (94 by WeChat): scan 88 + 32 + 45 + 25
        FragmentActivity day = open(main, tab.findViewById(R.id.dayReportLayout));
        // The range is picked only once the cashier spinner has its two entries and the screen has
        // gone quiet.
        Screen.waitFor(() -> ((Spinner) day.findViewById(R.id.Spinner2)).getAdapter().getCount() == 2);
        settled(day);
        pickRange(day, day.findViewById(R.id.memu3Layout), DEC11, DEC12_END);
        // Without the mall order: 302.5 − 94 = 208.5, which is scan 190 plus cash 18.5.
        Screen.waitFor(() -> "208.5元".equals(text(day, R.id.realAmount)));
        // 88 + 32 + 45 + 25 = 190: the WeChat and Alipay orders other than 82004.
        assertEquals("190元", text(day, R.id.scanPayAmount));
        assertEquals("18.5元", text(day, R.id.cashPayAmount));
    }

    @Test
    public void tradeOrdersByCashierAndTimeAndEachKindOfDetail() throws Exception {
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        FragmentActivity orders = open(main, dataTab(main).findViewById(R.id.tradeOrderLayout));
        Spinner cashiers = orders.findViewById(R.id.Spinner2);
        Screen.waitFor(() -> cashiers.getAdapter().getCount() == 2);
        settled(orders);

        pickRange(orders, orders.findViewById(R.id.memu3Layout), DEC10, DEC11_END);
        // Seven orders over 12-10 and 12-11 with all cashiers included.
        Screen.waitFor(() -> rows(orders) == 7);
        assertTrue(Screen.texts(orders).containsAll(Arrays.asList("202612111500006", "202612111400004", "已支付", "已完成")));

        // the cashier 李娜 took the scan payment 82001 and the table 82002
        cashiers.setSelection(1);
        Screen.waitFor(() -> rows(orders) == 2);
        assertTrue(Screen.texts(orders).containsAll(Arrays.asList("202612101100001", "202612101300002", "A3(2)")));

        tap(orders, "202612101100001");
        FragmentActivity scan = Screen.follow(orders);
        Screen.waitFor(() -> Screen.texts(scan).contains("202612101100001"));
        // Scan payment: 100 paid and 99.4 received after the 0.6 fee.
        assertTrue(Screen.texts(scan).containsAll(Arrays.asList("当面付", "100元", "-0元", "实付金额: 100元",
                "实收金额: 99.4元", "手  续  费: -0.6元", "李娜")));

        tap(orders, "202612101300002");
        FragmentActivity table = Screen.follow(orders);
        Screen.waitFor(() -> Screen.texts(table).contains("红烧牛肉面"));
        // Table order: 58 less 3 gives the 55 paid.
        assertTrue(Screen.texts(table).containsAll(Arrays.asList("A3", "2人", "58元", "-3元", "实付金额:55元", "已结账",
                "李娜", "卤蛋", "2个", "大碗", "2份")));

        // Going back to entry 0 restores all seven orders before the mall order is opened.
        cashiers.setSelection(0);
        Screen.waitFor(() -> rows(orders) == 7);
        tap(orders, "202612111400004");
        FragmentActivity mall = Screen.follow(orders);
        Screen.waitFor(() -> Screen.texts(mall).contains("花生油5L"));
        assertTrue(Screen.texts(mall).containsAll(Arrays.asList("已完成", "何静", "13512340010", "5元", "实付金额:94元", "抽纸")));
    }

    @Test
    public void memberRechargeAndConsumptionReportAndItsFilteredRecords() throws Exception {
        // store 30001: December 2026 brought 200 (+10) from 孙浩 and card payments of 126, 84.5 and 45
        MainActivity home = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        // The home screen's data entry must be laid out before it can be tapped.
        Screen.waitFor(() -> home.findViewById(R.id.dataCubeLayout) != null);
        FragmentActivity cube = open(home, home.findViewById(R.id.dataCubeLayout));
        Screen.waitFor(() -> ((PieChart) cube.findViewById(R.id.mPieChart)).getData() != null);
        // arrow1 stays hidden on this store's data screen.
        assertEquals(View.GONE, cube.findViewById(R.id.arrow1).getVisibility());
        FragmentActivity members = open(cube, cube.findViewById(R.id.memberReportLayout));
        pickRange(members, members.findViewById(R.id.memu3Layout), new int[]{2026, 12, 1, 0, 0}, new int[]{2026, 12, 15, 23, 59});
        // The recharge total is 200, with 10 given on top in tvSendMoney.
        Screen.waitFor(() -> "200".equals(text(members, R.id.tvChargeMoney)));
        assertEquals("10", text(members, R.id.tvSendMoney));
        assertEquals("3", text(members, R.id.tvMemberCount));
        // 126 + 84.5 + 45 = 255.5 spent by card.
        assertEquals("255.5", text(members, R.id.tvTotalMoney));

        // the records of 陈晓: recharge 300+20, then 68, 92.5 and 84.5 by card; newest first, each with the balance before it
        FragmentActivity records = open(members, members.findViewById(R.id.tvMemberDetail));
        Screen.waitFor(() -> Screen.texts(records).contains("刘洋"));
        tap(records.findViewById(R.id.tvFilter));
        Intent asked = shadowOf(records).peekNextStartedActivity();
        Activity filter = Screen.follow(records);
        Screen.type(filter.getWindow().getDecorView(), R.id.etMobile, "13512340002");
        tap(filter.findViewById(R.id.tvConfirm));
        shadowOf(records).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Filtering by 陈晓's mobile leaves 4 records: the recharge and three card payments.
        Screen.waitFor(() -> rows(records) == 4);
        List<String> rows = Screen.texts(records);
        assertFalse(rows.contains("刘洋"));
        // Balances step down from 300 + 20 = 320: 320 − 68 = 252, then 252 − 92.5 = 159.5. Each
        // row shows the balance before its payment.
        assertTrue(rows.containsAll(Arrays.asList("陈晓", "84.5元", "余额:159.5元", "92.5元", "余额:252元", "68元", "余额:320元")));
        assertTrue(rows.containsAll(Arrays.asList("消费金额:", "卡        号:HK3000100002")));
    }

    @Test
    public void salesByChannelDayClosingByCashierAndTheMonthlyReport() throws Exception {
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        View tab = dataTab(main);

        FragmentActivity sales = open(main, tab.findViewById(R.id.saleReportLayout));
        pickRange(sales, sales.findViewById(R.id.memu3Layout), DEC10, DEC11_END);
        // Six goods lines for the two days.
        Screen.waitFor(() -> rows(sales) == 6);
        // 343 of goods in all: noodles 7 for 154 in three stores, oil 79, orange juice 42, cola 40, eggs 18, tissues 10
        assertEquals("2026-12-10\n2026-12-11", text(sales, R.id.tvMenu3));
        // Shares of 343: 154 / 343 = 44.90 %, shown as 44.9%, and 79 / 343 = 23.03 %.
        assertTrue(Screen.texts(sales).containsAll(Arrays.asList("红烧牛肉面", "154", "44.9%", "7", "3", "花生油5L", "79", "23.03%", "鲜榨橙汁")));
        ((Spinner) sales.findViewById(R.id.Spinner2)).setSelection(2);
        // Spinner entry 2 keeps two goods, and shares are taken over them alone: 79 / 89 = 88.76 %
        // and 10 / 89 = 11.24 %.
        Screen.waitFor(() -> rows(sales) == 2);
        assertTrue(Screen.texts(sales).containsAll(Arrays.asList("花生油5L", "88.76%", "抽纸", "11.24%")));

        FragmentActivity day = open(main, tab.findViewById(R.id.dayReportLayout));
        Spinner cashiers = day.findViewById(R.id.Spinner2);
        Screen.waitFor(() -> cashiers.getAdapter().getCount() == 2);
        settled(day);
        pickRange(day, day.findViewById(R.id.memu3Layout), DEC10, DEC10_END);
        Screen.waitFor(() -> "390.5元".equals(text(day, R.id.recAmount)));
        // Scan 136.5 = WeChat 100 + Alipay 36.5. The real amount of 387.5 matches the data tab for
        // the same day, and −5 equals 250 − 200 − 55 with these figures.
        assertEquals(Arrays.asList("387.5元", "55元", "136.5元", "120元", "76元", "200元", "250元", "-5元"),
                Arrays.asList(text(day, R.id.realAmount), text(day, R.id.cashPayAmount), text(day, R.id.scanPayAmount),
                        text(day, R.id.memPayAmount), text(day, R.id.tvPOS), text(day, R.id.backupCash),
                        text(day, R.id.submitAmount), text(day, R.id.diffAmount)));
        cashiers.setSelection(1);
        // Cashier entry 1, 李娜, alone.
        Screen.waitFor(() -> "158元".equals(text(day, R.id.recAmount)));
        assertEquals("100元", text(day, R.id.scanPayAmount));
        assertEquals("0元", text(day, R.id.memPayAmount));

        Activity month = open(main, tab.findViewById(R.id.monthReportLayout));
        // The month report has no rows and shows its empty text.
        assertTrue(Screen.texts(month).containsAll(Arrays.asList("月结报表", "暂无月结报表数据")));
    }

    @Test
    public void theDayClosingOfAnotherStoreCountsAllItsCashiers() throws Exception {
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        FragmentActivity day = open(main, dataTab(main).findViewById(R.id.dayReportLayout));
        Spinner cashiers = day.findViewById(R.id.Spinner2);
        Screen.waitFor(() -> cashiers.getAdapter().getCount() == 2);
        settled(day);
        pickRange(day, day.findViewById(R.id.memu3Layout), DEC10, DEC10_END);
        // The cashier is chosen before the store, so the final check can see that the store pick
        // reset it.
        cashiers.setSelection(1);
        Screen.waitFor(() -> "158元".equals(text(day, R.id.recAmount)));
        settled(day);

        // 李娜 works at the master store; 福田店 took one table of 120 on 12-10
        pickStore(day, day.findViewById(R.id.menu1layout), "惠客生活超市(福田店)");
        Screen.waitFor(() -> "120元".equals(text(day, R.id.recAmount)));
        // After the store change the cashier spinner is back on entry 0, so 120 covers every
        // cashier of 福田店.
        assertEquals(0, cashiers.getSelectedItemPosition());
    }

    @Test
    public void aTimeRangeMustEndAfterItStarts() throws Exception {
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        View tab = dataTab(main);
        tap(tab.findViewById(R.id.memu3Layout));
        Activity times = Screen.follow(main);
        // The start is 23:59 and the end 00:00 of the same day, so the end comes before the start.
        wheels(times.findViewById(R.id.timepickerStart), DEC10_END);
        wheels(times.findViewById(R.id.timepickerEnd), DEC10);
        tap(times.findViewById(R.id.tvRightText));
        // The picker refuses with a toast and stays open.
        assertEquals("结束时间需要大于开始时间哦", Screen.toast());
        assertFalse(times.isFinishing());
        // No range reached the tab, so the order count is still the empty day's 0.
        assertEquals("0", text(tab, R.id.tvKeDanTotal));
    }
}

/*
 * Checks the master store's screens. BizStatusFragment sums the seeded orders per sub-store for
 * the chosen period and ranks them, while MineFragment's rows dial, toast or open screens. page()
 * finds a fragment inside MasterMainActivity, and rows() flattens the ranking so that a whole
 * ranking compares as one list. text() is shared with the other home tests. Expectations that
 * depend on today's date are chosen at run time, so the tests also hold on 1 January and
 * throughout January.
 */
package com.jallevel.huihuibusiness.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.AccountActivity;
import com.jallevel.huihuibusiness.activity.SystemMessageListActivity;
import com.jallevel.huihuibusiness.activity.master.BizStatusFragment;
import com.jallevel.huihuibusiness.activity.master.MasterMainActivity;
import com.jallevel.huihuibusiness.activity.master.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The master store's business status across its sub-stores, and its "mine" page. */
@RunWith(RobolectricTestRunner.class)
public class MasterTest {

    @Rule
    public Backend backend = new Backend();


    /**
     * The cast means any activity other than MasterMainActivity fails with ClassCastException.
     * Returns the first fragment of the given type, and otherwise throws an AssertionError that
     * names the type.
     */
    static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((MasterMainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when no
     * view with that id exists under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The ranked rows: name, order count, sale volume, business volume. */
    static List<String> rows(View status) {
        // Produces one string per child, in display order. For example, a row with 2 orders, sale
        // 150 and business 140 becomes "name 2 150 140".
        ViewGroup container = (ViewGroup) status.findViewById(R.id.containerLayout);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            rows.add(text(row, R.id.tvName) + " " + text(row, R.id.tvOrderNum) + " " + text(row, R.id.tvSale) + " " + text(row, R.id.tvBiz));
        }
        return rows;
    }

    @Test
    public void theBusinessStatusSumsTheSubStoresPaidOrdersByDayAndYearAndRanksThem() throws Exception {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        boolean january = c.get(Calendar.MONTH) == Calendar.JANUARY;
        boolean newYearsDay = january && c.get(Calendar.DAY_OF_MONTH) == 1;
        // Sets the time to one second past midnight on 1 January of this year. An order at that
        // time counts in today's figures only on 1 January, in the month's only in January, and in
        // the year's always.
        c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 1);
        new Orders()
                .add("30004", "2", "100.00", "90.00", "2", now)
                .add("30004", "3", "50.00", "50.00", "1", now)
                .add("30001", "2", "60.00", "58.00", "2", now)
                .add("30005", "2", "80.00", "80.00", "4", now)                 // not paid
                .add("30005", "3", "300.00", "280.00", "2", c.getTimeInMillis()) // new year's day
                .add("30001", "2", "70.00", "70.00", "2", now - 400L * 24 * 3600 * 1000)  // last year
                .add("30003", "2", "500.00", "500.00", "2", now)              // not a sub-store
                .serve(backend);
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        View status = page(main, BizStatusFragment.class);
        // For the day, store 30004 has 2 paid orders: 100+50=150 sale and 90+50=140 business.
        // Store 30001 gives 1, 60, 58, for totals of 3, 210, 198. The year adds the 1 January
        // order, 300 and 280, which ranks first, for totals of 4, 510, 478. The unpaid order, the
        // order 400 days back and store 30003 never count.
        List<String> day = Arrays.asList("惠客生活超市(宝安店) 2 150 140", "惠客便利店(科技园店) 1 60 58", "惠客生活超市(龙华店) 0 0 0", "惠客生活超市(福田店) 0 0 0", "惠客生活超市(罗湖店) 0 0 0");
        List<String> year = Arrays.asList("惠客生活超市(龙华店) 1 300 280", "惠客生活超市(宝安店) 2 150 140", "惠客便利店(科技园店) 1 60 58", "惠客生活超市(福田店) 0 0 0", "惠客生活超市(罗湖店) 0 0 0");

        // Sub-stores with zero orders still get rows, so five rows mean the ranking has loaded.
        Screen.waitFor(() -> rows(status).size() == 5);
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        assertEquals(newYearsDay ? year : day, rows(status));
        assertEquals(newYearsDay ? "4" : "3", text(status, R.id.tvOrderCount));
        assertEquals(newYearsDay ? "510" : "210", text(status, R.id.tvSaleCount));
        assertEquals(newYearsDay ? "478" : "198", text(status, R.id.tvBizCount));

        Screen.settle(); // the page asks for the day's figures twice on opening
        // Switching to the year reloads the figures. The order count reaching 4 shows that the
        // reply has arrived.
        status.findViewById(R.id.tvYearSale).performClick();
        Screen.waitFor(() -> "4".equals(text(status, R.id.tvOrderCount)));
        assertEquals(year, rows(status));
        assertEquals("510", text(status, R.id.tvSaleCount));
        assertEquals("478", text(status, R.id.tvBizCount));
        // the pie: each sub-store's share of the business volume, in rank order
        PieDataSet pie = ((PieChart) status.findViewById(R.id.mPieChart)).getData().getDataSet();
        assertEquals(5, pie.getEntryCount());
        // These are shares of the year's 478 business volume, rounded to two places: 280/478 =
        // 58.58, 140/478 = 29.29 and 58/478 = 12.13. With a 0.001 tolerance, the unrounded 58.577
        // would fail.
        assertEquals(58.58f, pie.getEntryForIndex(0).getValue(), 0.001f);
        assertEquals(29.29f, pie.getEntryForIndex(1).getValue(), 0.001f);
        assertEquals(12.13f, pie.getEntryForIndex(2).getValue(), 0.001f);

        Screen.waitFor(() -> true);
        status.findViewById(R.id.tvMonthSale).performClick();
        // The month includes 1 January only in January, so in January it matches the year and
        // otherwise the day.
        Screen.waitFor(() -> (january ? "4" : "3").equals(text(status, R.id.tvOrderCount)));
        assertEquals(january ? year : day, rows(status));
    }

    @Test
    public void theBusinessStatusPieLoadsOnADeviceThatWritesDecimalCommas() throws Exception {
        long now = System.currentTimeMillis();
        // Business volumes of 75 and 25 make a total of 100, so the shares come out at exactly 75
        // and 25.
        new Orders()
                .add("30004", "2", "100.00", "75.00", "2", now)
                .add("30001", "2", "25.00", "25.00", "2", now)
                .serve(backend);
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        View status = page(main, BizStatusFragment.class);
        Screen.waitFor(() -> "100".equals(text(status, R.id.tvBizCount)));
        Screen.settle();
        // a German device formats the shares as "75,00"; the pie must still be built from them
        Locale locale = Locale.getDefault();
        // Locale.setDefault changes the whole JVM, so the finally block restores the previous
        // locale for the tests that run later.
        Locale.setDefault(Locale.GERMANY);
        try {
            ((PieChart) status.findViewById(R.id.mPieChart)).setData(null);
            status.findViewById(R.id.tvYearSale).performClick();
            Screen.waitFor(() -> ((PieChart) status.findViewById(R.id.mPieChart)).getData() != null);
            PieDataSet pie = ((PieChart) status.findViewById(R.id.mPieChart)).getData().getDataSet();
            assertEquals(75f, pie.getEntryForIndex(0).getValue(), 0.001f);
            assertEquals(25f, pie.getEntryForIndex(1).getValue(), 0.001f);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theMinePageShowsTheAccountAndServicePhoneAndItsRows() throws Exception {
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        main.findViewById(R.id.tvMine).performClick();
        Screen.waitFor(() -> true);
        View mine = page(main, MineFragment.class);
        // The service phone comes from the server, so it is waited for before any row is clicked.
        Screen.waitFor(() -> "0755-86960001".equals(text(mine, R.id.tvBusinessTel)));
        assertEquals("13800138000", text(mine, R.id.tvAccount));
        shadowOf(main).clearNextStartedActivities();

        // Tapping the service row opens the dialer with that number rather than placing a call.
        mine.findViewById(R.id.serverTelLayout).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-86960001", dial.getDataString());

        Screen.waitFor(() -> true);
        // This row has no number, so it only toasts.
        mine.findViewById(R.id.huihuiMobileLayout).performClick();
        assertEquals("电话号码为空哦", Screen.toast());

        Screen.waitFor(() -> true);
        mine.findViewById(R.id.checkVersionLayout).performClick();
        Screen.waitFor(() -> "已经是最新版本".equals(Screen.toast()));

        mine.findViewById(R.id.accountLayout).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screen.waitFor(() -> true);
        // The about-us and logout checks reuse MoreTest's helpers, because this page carries rows
        // with the same ids.
        assertTrue(MoreTest.opensAboutUs(main, mine));
        Screen.waitFor(() -> true);
        main.findViewById(R.id.imgMessage).performClick();
        assertEquals(SystemMessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screen.waitFor(() -> true);
        MoreTest.logsOut(main, mine);
    }
}

/*
 * Checks the master store's passenger-counter screens under Robolectric, reaching them through the
 * data tab with helpers shared with ReportsTest. One flow activity holds the statistics, data,
 * analysis and settings pages, and a second test reads the buyer and bouncer pie. Two activities
 * are built directly instead of opened from the app. Expected figures are traced from the counter
 * visits and orders in the fixture, and settings saved in one flow are read back in a new flow
 * opened from a different entry.
 */
package com.jallevel.huihuibusiness.reports;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.DataCubeActivity;
import com.jallevel.huihuibusiness.activity.master.AddDeviceByHandActivity;
import com.jallevel.huihuibusiness.activity.master.MasterMainActivity;
import com.jallevel.huihuibusiness.activity.master.PassengerAnalysisFragment;
import com.jallevel.huihuibusiness.activity.master.PassengerDataFragment;
import com.jallevel.huihuibusiness.activity.master.PassengerEaseSettingFragment;
import com.jallevel.huihuibusiness.activity.master.PassengerStatisticFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.jallevel.huihuibusiness.reports.ReportsTest.dataTab;
import static com.jallevel.huihuibusiness.reports.ReportsTest.fragment;
import static com.jallevel.huihuibusiness.reports.ReportsTest.open;
import static com.jallevel.huihuibusiness.reports.ReportsTest.pickRange;
import static com.jallevel.huihuibusiness.reports.ReportsTest.tap;
import static com.jallevel.huihuibusiness.reports.ReportsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The master store's people counter (its visits of 2026-11-25, 12-09 and 12-10 in data.json) and the
 * screens nothing starts: the old data cube and the add-device screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own Backend rule.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void passengerStatisticsSummaryAnalysisAndTheCounterSettings() throws Exception {
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        View tab = dataTab(main);
        FragmentActivity flow = open(main, tab.findViewById(R.id.statisticLayout));

        // the counter's last day, 12-10: 5 counted outside, 3 came in (v1 again, v4 for 30 s, v5), 2 bought;
        // v1 came first the day before, v2 (seen 11-25 and 12-09) stayed away
        View stat = fragment(flow, PassengerStatisticFragment.class).getView();
        // The outside count is waited on before the rest is read: stay average, returning, new,
        // returning added and returning lost.
        Screen.waitFor(() -> "5".equals(text(stat, R.id.outside)));
        assertEquals(Arrays.asList("11.8", "1", "2", "1", "1"), Arrays.asList(text(stat, R.id.stayTimeAverage),
                text(stat, R.id.oldCustomer), text(stat, R.id.freshCustomer), text(stat, R.id.oldCustomerAddition),
                text(stat, R.id.oldCustomerOutflow)));

        tap(flow.findViewById(R.id.tvData));
        View data = fragment(flow, PassengerDataFragment.class).getView();
        // On the data page, the three who came in split into 2 who bought and 1 who left.
        Screen.waitFor(() -> "3".equals(text(data, R.id.inside)));
        assertEquals("2", text(data, R.id.instore));
        assertEquals("1", text(data, R.id.bounce));

        // 12-09 to 12-10: 8 counted, 5 entries; the store's own 3 orders of 191.5 over 2 days
        tap(flow.findViewById(R.id.tvAnalysis));
        View analysis = fragment(flow, PassengerAnalysisFragment.class).getView();
        Screen.waitFor(() -> "5".equals(text(analysis, R.id.outFlowVal)));
        // The picker takes year, month, day, hour and minute for a two-day range. Over that range,
        // 3 orders make 1.5 a day, and 191.5 over 3 orders gives 63.83 per customer.
        pickRange(flow, flow.findViewById(R.id.tvEdit), new int[]{2026, 12, 9, 0, 0}, new int[]{2026, 12, 10, 23, 59});
        Screen.waitFor(() -> "8".equals(text(analysis, R.id.outFlowVal)));
        assertEquals(Arrays.asList("2026/12/09 00:00~2026/12/10 23:59", "5", "1.5", "63.83"),
                Arrays.asList(text(analysis, R.id.tvTime), text(analysis, R.id.inFlowVal), text(analysis, R.id.avgTradeVol),
                        text(analysis, R.id.pricePerCust)));

        // settings: the counter's fields are checked in order, then saved
        tap(flow.findViewById(R.id.tvSetting));
        View setting = fragment(flow, PassengerEaseSettingFragment.class).getView();
        Screen.waitFor(() -> "KLB2026A0001".equals(text(setting, R.id.etID)));
        TextView edit = flow.findViewById(R.id.tvEdit);
        tap(edit);
        // The edit button switches to its done label and unlocks the fields.
        assertEquals("完成", edit.getText().toString());
        assertTrue(setting.findViewById(R.id.etID).isEnabled());
        Screen.type(setting, R.id.etID, "");
        tap(edit);
        // An empty counter ID is refused with a tip and nothing is saved.
        assertEquals("客流宝ID不能为空", Screen.toast());
        tap(edit);
        Screen.type(setting, R.id.etID, "KLB2026B0002");
        Screen.type(setting, R.id.etCode, "SZ30002-2");
        tap(edit);
        Screen.waitFor(() -> "编辑成功".equals(Screen.toast()));

        // A new flow opened from the analysis entry starts on the analysis page. Its settings page
        // reads the saved ID and code back from the backend, together with the store name.
        FragmentActivity again = open(main, tab.findViewById(R.id.analysisLayout));
        assertTrue(Screen.texts(again).contains("客流分析"));
        tap(again.findViewById(R.id.tvSetting));
        View saved = fragment(again, PassengerEaseSettingFragment.class).getView();
        Screen.waitFor(() -> "KLB2026B0002".equals(text(saved, R.id.etID)));
        assertEquals("SZ30002-2", text(saved, R.id.etCode));
        assertEquals("惠客生活超市(总店)", text(saved, R.id.etStoName));
    }

    @Test
    public void theBuyersAndBouncersPieSplitsTheCountsItShows() throws Exception {
        MasterMainActivity main = Flows.merchant("13800138000", "123456", "惠客生活超市(总店)");
        FragmentActivity flow = open(main, dataTab(main).findViewById(R.id.statisticLayout));
        tap(flow.findViewById(R.id.tvData));
        View data = fragment(flow, PassengerDataFragment.class).getView();
        Screen.waitFor(() -> "2".equals(text(data, R.id.instore)));
        // 2 bought and 1 bounced on 12-10: two thirds and one third
        PieDataSet pie = ((PieChart) data.findViewById(R.id.pieChartInOut)).getData().getDataSet();
        assertEquals(66.67f, pie.getEntryForIndex(0).getValue(), 0.01f);
        assertEquals(33.33f, pie.getEntryForIndex(1).getValue(), 0.01f);
    }

    @Test
    public void theOldDataCubeAndTheAddDeviceScreenWorkWhenStarted() throws Exception {
        // The login's returned screen is unused; the call is made only so a merchant is logged in
        // before the screens are built.
        Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        // setup runs the activity through create, start and resume, and a rate ending in a percent
        // sign shows that the figures have loaded.
        DataCubeActivity cube = Robolectric.buildActivity(DataCubeActivity.class).setup().get();
        Screen.waitFor(() -> text(cube, R.id.tvRate).endsWith("%"));
        tap(cube.findViewById(R.id.tvWeek));
        // Switching to weeks relabels the compared periods as last week and this week.
        Screen.waitFor(() -> Screen.texts(cube).contains("上周"));
        assertTrue(Screen.texts(cube).contains("今周"));
        tap(cube.findViewById(R.id.tvOrderNum));
        // Switching to order counts reloads the rate.
        Screen.waitFor(() -> text(cube, R.id.tvRate).endsWith("%"));

        Activity add = Robolectric.buildActivity(AddDeviceByHandActivity.class).setup().get();
        tap(add.findViewById(R.id.btnConfirm));
        // Both buttons respond only with a toast of their own label.
        assertEquals("确定", Screen.toast());
        tap(add.findViewById(R.id.btnSwitchScan));
        assertEquals("切换扫码", Screen.toast());
    }
}

/*
 * Shows a store's customer-traffic summary as five two-slice pie charts, each with its two figures
 * printed beside it. initialize applies the optional "flag" argument, takes the store from MyAPP
 * and starts a load. A store picked in SelectStoreActivity, a new range from setTime, or a
 * pull-to-refresh each reloads. loadData posts the store id and any non-empty date bounds to
 * ApiUrl.shopStatSummary, keeping only the latest request in call. On success it passes the parsed
 * PassengerStatistic to initData, which fills the labels and calls initPieView once per chart;
 * initPieView turns each pair into percentages and passes them to setData for colouring and
 * drawing.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.PassengerStatistic;
import com.jallevel.huihuibusiness.model.Store;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * 门店客流统计
 */

public class PassengerDataFragment extends BaseNoPresenterFragment {

    @Bind(R.id.pieChartRenKe)
    PieChart pieChartRenKe;
    @Bind(R.id.pieChartInOut)
    PieChart pieChartInOut;
    @Bind(R.id.pieChartTiaoZhu)
    PieChart pieChartTiaoZhu;
    @Bind(R.id.pieChartXinLao)
    PieChart pieChartXinLao;
    @Bind(R.id.pieChartXinLiu)
    PieChart pieChartXinLiu;
    @Bind(R.id.tvMenu1)
    TextView tvMenu1;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.menu1layout)
    LinearLayout menu1layout;
    @Bind(R.id.arrow1)
    ImageView arrow1;
    @Bind(R.id.outside)
    TextView outside;
    @Bind(R.id.inside)
    TextView inside;
    @Bind(R.id.instore)
    TextView instore;
    @Bind(R.id.bounce)
    TextView bounce;
    @Bind(R.id.bounce1)
    TextView bounce1;
    @Bind(R.id.instore1)
    TextView instore1;
    @Bind(R.id.oldCustomer)
    TextView oldCustomer;
    @Bind(R.id.freshCustomer)
    TextView freshCustomer;
    @Bind(R.id.oldCustomerAddition)
    TextView oldCustomerAddition;
    @Bind(R.id.oldCustomerOutflow)
    TextView oldCustomerOutflow;

    /**
     * Handle of the latest request. loadData replaces it, and both loadData and onDestroyView
     * cancel it.
     */
    private Call<?> call;
    /**
     * Request code that onActivityResult matches to pick out the store picker's result.
     */
    private int REQUEST_STORE = 2;
    private String stoId;
    /**
     * The date bounds stay null until setTime runs. While they are empty, loadData leaves them out
     * of the request.
     */
    private String dateStart = null;
    private String dateEnd = null;

    @OnClick(R.id.menu1layout)
    void clickMenu1Layout() {
        Intent i = new Intent(mContext, SelectStoreActivity.class);
        startActivityForResult(i, REQUEST_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold before data is read. On a match, the intent must carry a Store
        // under "store", since data is used without a null check.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_STORE) {
            Store store = (Store) data.getSerializableExtra("store");
            stoId = store.getStoId();
            tvMenu1.setText(store.getName());
            showRefreshLayout(true);
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (call != null)
            call.cancel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_passenger_data;
    }

    @Override
    protected void initialize() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("flag")) {
            // A true "flag" hides the arrow and disables the selector row, which fixes the
            // fragment on the app's current store.
            if (bundle.getBoolean("flag")) {
                arrow1.setVisibility(View.GONE);
                menu1layout.setEnabled(false);
            }
        }
        // MyAPP must already hold a selected store, because its name is read directly here.
        stoId = MyAPP.getInstance().getStoId();
        tvMenu1.setText(MyAPP.getInstance().getStore().getName());
        showRefreshLayout(true);
        loadData();
    }

    @Override
    protected void pullToRefresh() {
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        // Cancelling first means a slower earlier response cannot overwrite the charts after a
        // newer request has started.
        if (call != null)
            call.cancel();
        // Unlike the analysis fragment, empty bounds are omitted from the map rather than sent as
        // null.
        if (!StringUtil.isEmpty(dateStart))
            param.put("dateStart", dateStart);
        if (!StringUtil.isEmpty(dateEnd))
            param.put("dateEnd", dateEnd);
        call = HttpUtil.executeBody(ApiUrl.shopStatSummary, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // The summary arrives under the "klbShopStatVO" key and is parsed into a
                // PassengerStatistic before charting.
                PassengerStatistic passengerStatistic = object.getData("klbShopStatVO", PassengerStatistic.class);
                initData(passengerStatistic);
            }

            @Override
            public void onFailure(String message) {
                // On failure the previous charts and labels stay as they were, and no message is
                // shown.
                showRefreshLayout(false);
            }
        });
    }

    private void initData(PassengerStatistic mPassengerStatistic) {
        outside.setText(mPassengerStatistic.getOutside());
        inside.setText(mPassengerStatistic.getInside());
        // Each chart pairs two figures. The getter values are shown as text and also passed
        // through Float.valueOf to size the slices.
        initPieView(pieChartRenKe, Float.valueOf(mPassengerStatistic.getOutside()), Float.valueOf(mPassengerStatistic.getInside()));

        instore.setText(mPassengerStatistic.getInstore());
        bounce.setText(mPassengerStatistic.getBounce());
        initPieView(pieChartInOut, Float.valueOf(mPassengerStatistic.getInstore()), Float.valueOf(mPassengerStatistic.getBounce()));

        bounce1.setText(mPassengerStatistic.getBounce());
        instore1.setText(mPassengerStatistic.getInstore());
        // This chart pairs bounce with inside, and its labels bounce1 and instore1 repeat the
        // figures shown for the second chart.
        initPieView(pieChartTiaoZhu, Float.valueOf(mPassengerStatistic.getBounce()), Float.valueOf(mPassengerStatistic.getInside()));

        oldCustomer.setText(mPassengerStatistic.getOldCustomer());
        freshCustomer.setText(mPassengerStatistic.getFreshCustomer());
        initPieView(pieChartXinLao, Float.valueOf(mPassengerStatistic.getOldCustomer()), Float.valueOf(mPassengerStatistic.getFreshCustomer()));

        oldCustomerAddition.setText(mPassengerStatistic.getOldCustomerAddition());
        oldCustomerOutflow.setText(mPassengerStatistic.getOldCustomerOutflow());
        initPieView(pieChartXinLiu, Float.valueOf(mPassengerStatistic.getOldCustomerAddition()), Float.valueOf(mPassengerStatistic.getOldCustomerOutflow()));

    }

    /**
     * Styles one chart and feeds it two slices that sum to 100. The chart is fully reconfigured on
     * every load, so calling this again on the same chart simply replaces its data.
     */
    private void initPieView(PieChart mPieChart, Float one, Float two) {
        // With percent values on, the chart shows each slice as a share of the total. Because the
        // entries already sum to 100, the shown shares equal the entries.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 5, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText("");
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // The hole radius is smaller than the transparent circle's, which leaves a faint white
        // ring around the hole.
        mPieChart.setHoleRadius(40f);
        mPieChart.setTransparentCircleRadius(45f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        ArrayList<PieEntry> entries = new ArrayList<>();
        Float sum = one + two;
        // intValue truncates toward zero, so any sum below 1, such as 0.4, takes this branch as
        // well as a true zero. Both slices then get 50, which keeps the chart from dividing by
        // zero.
        if (sum.intValue() == 0) {
            Float one1 = 50f;
            Float one2 = 50f;
            entries.add(new PieEntry(one1, ""));
            entries.add(new PieEntry(one2, ""));
        } else {
            // Example: one = 30 and two = 10 gives sum 40, so one1 = 75 and one2 = 25. Deriving
            // one2 as 100 minus one1 keeps the pair summing to exactly 100.
            Float one1 = (one / sum) * 100;
            Float one2 = 100 - one1;
            entries.add(new PieEntry(one1, ""));
            entries.add(new PieEntry(one2, ""));
        }
        setData(mPieChart, entries);
        // The 1400 ms rise animation replays on every load, not just the first.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // An empty custom entry list leaves the legend with no entries, so the data set's label is
        // never listed.
        l.setCustom(new ArrayList());
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);

    }

    /**
     * Builds a two-colour data set from the entries and installs it on the chart. invalidate must
     * come after setData so the new slices are drawn.
     */
    private void setData(PieChart mPieChart, ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "三年级一班");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(4f);
        ArrayList<Integer> colors = new ArrayList<>();
        // The colours are applied to the entries in order, so the first figure of each pair always
        // gets the first colour.
        colors.add(Color.parseColor("#46cfe2"));
        colors.add(Color.parseColor("#a0d783"));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // PercentFormatter adds a percent sign to each slice value. For the 75/25 example the
        // slices read about 75 % and 25 %.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);
        // undo all highlights
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * Sets the date range from outside the fragment and shows it in the label as start~end. The
     * refresh indicator is shown before the new load starts.
     */
    public void setTime(String dateStart, String dateEnd) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        tvTime.setText(dateStart + "~" + dateEnd);
        showRefreshLayout(true);
        loadData();
    }
}

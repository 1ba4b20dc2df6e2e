/*
 * Shows a store's business summary for a time range: the total amount, the order count, a
 * per-payment-type list and a pie chart of each type's share. initialize sets defaults (the
 * current store, today from 00:00:00 to 23:59:59), configures the chart and starts loadData.
 * Later, the store and time pickers and pull-to-refresh change the query fields and call loadData
 * again. loadData posts stoId, bacDateStart and bacDateEnd; on success it fills the text views and
 * hands the pay list to initDataView for the colored rows and to setData for the chart. The
 * remaining click handlers open report screens, and most of them pass flag along.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.model.PayTypeItem;
import com.jallevel.huihuibusiness.model.Store;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class DataCubeFragment extends BaseNoPresenterFragment {


    @Bind(R.id.tvMenu1)
    TextView tvMenu1;
    @Bind(R.id.tvMenu3)
    TextView tvMenu3;
    @Bind(R.id.menu1layout)
    RelativeLayout menu1layout;
    @Bind(R.id.arrow1)
    ImageView arrow1;
    @Bind(R.id.mPieChart)
    PieChart mPieChart;
    @Bind(R.id.chartViewLayout)
    LinearLayout chartViewLayout;
    @Bind(R.id.payTypeContainer)
    LinearLayout payTypeContainer;
    @Bind(R.id.tvBizTotalMoney)
    TextView tvBizTotalMoney;
    @Bind(R.id.tvKeDanTotal)
    TextView tvKeDanTotal;


    /**
     * Starts null, so the cancel calls in loadData and onDestroyView are skipped until a first
     * request has been made.
     */
    private Call<?> call;

    @OnClick(R.id.tradeOrderLayout)
    void clickTradeOrder() {//交易单查询

        Intent intent = new Intent(mContext, TradeOrderActivity.class);
        // flag carries the value set in initialize, true when this fragment was created with a
        // "flag" argument and false otherwise.
        intent.putExtra("flag", flag);
        startActivity(intent);
    }


    @OnClick(R.id.memberReportLayout)
    void clickMemberReport() {//会员报表

        Intent intent = new Intent(mContext, MemberReportActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    @OnClick(R.id.saleReportLayout)
    void clickSaleReport() {//销售报表

        Intent intent = new Intent(mContext, SaleReportActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    @OnClick(R.id.dayReportLayout)
    void clickDayReport() {//日报表

        Intent intent = new Intent(mContext, DayReportActivity.class);
        // Unlike the other report screens, the day and month reports get no flag extra.
        startActivity(intent);
    }

    @OnClick(R.id.monthReportLayout)
    void clickMonthReport() {//月报表

        Intent intent = new Intent(mContext, MonthReportActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.statisticLayout)
    void clickStatistic() {//统计分析

        Intent intent = new Intent(mContext, PassengerActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    @OnClick(R.id.analysisLayout)
    void clickAnalysis() {//客流分析

        Intent intent = new Intent(mContext, PassengerActivity.class);
        // Opens the same screen as clickStatistic; the extra tab=true is the only difference
        // between the two launches.
        intent.putExtra("tab", true);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    @OnClick(R.id.menu1layout)
    void clickMenu1Layout() {//选择门店

        Intent intent = new Intent(mContext, SelectStoreActivity.class);
        // The result comes back through onActivityResult under REQUEST_STORE.
        startActivityForResult(intent, REQUEST_STORE);
    }

    @OnClick(R.id.memu3Layout)
    void clickSelectTime() {//选择时间

        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }

    /**
     * Request codes that let onActivityResult tell the time picker's result from the store
     * picker's, so the two values must differ.
     */
    private int REQUEST_TIME = 1;
    private int REQUEST_STORE = 2;


    /**
     * Query parameters for loadData; initialize overwrites these empty defaults before the first
     * request, and the pickers replace them afterwards.
     */
    private String stoId="";
    private String bacDateStart="";
    private String bacDateEnd="";
    /**
     * Becomes true in initialize when the arguments carry a "flag" key, and is then forwarded to
     * most report screens.
     */
    Boolean flag=false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, changes nothing and triggers no
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==REQUEST_TIME){//选择时间


                // The raw strings are what the request sends; only the label uses the reformatted
                // text below.
                bacDateStart = data.getStringExtra("startTime");
                bacDateEnd = data.getStringExtra("endTime");


                Date start = DateUtil.StrToDate(bacDateStart);
                Date end = DateUtil.StrToDate(bacDateEnd);


                String formatStart = DateUtil.DateToStr(start, "yyyy/MM/dd HH:mm");
                String formatEnd = DateUtil.DateToStr(end, "yyyy/MM/dd HH:mm");


                // The label shows the start above the end, each in yyyy/MM/dd HH:mm form.
                tvMenu3.setText(formatStart + "\n" + formatEnd);

                showRefreshLayout(true);
                loadData();
            }

            if(requestCode==REQUEST_STORE){//选择门店

                // Only stoId feeds the request; the store's name is used just for the label.
                Store store = (Store) data.getSerializableExtra("store");
                stoId = store.getStoId();
                tvMenu1.setText(store.getName());

                showRefreshLayout(true);
                loadData();
            }

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a request still pending when the views go away, since its callback writes to the
        // bound views.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_data_cube;
    }

    @Override
    protected void initialize() {

        stoId = MyAPP.getInstance().getStoId();
        // The default range is the whole current day, from midnight to 23:59:59.
        bacDateStart = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 00:00:00";
        bacDateEnd = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 23:59:59";

        tvMenu1.setText(MyAPP.getInstance().getStore().getName());


        Bundle bundle = getArguments();
        // Only the key's presence matters and its value is not read here. A present key hides the
        // arrow and disables the store row, so the store cannot be changed from this screen.
        if (bundle != null) {
            if (bundle.containsKey("flag")) {
                arrow1.setVisibility(View.GONE);
                menu1layout.setEnabled(false);
                flag=true;
            }
        }


        initPieView();// 初始化  饼图

        showRefreshLayout(true);// 显示 加载 progress bar
        loadData();// 加载数据

    }


    //下拉刷新
    @Override
    protected void pullToRefresh() {
        super.pullToRefresh();

        // Reloads with whatever store and range are currently selected; unlike the other callers,
        // it does not call showRefreshLayout(true) first.
        loadData();

    }


    /**
     * Sets the chart's fixed look once; setData later supplies only the entries and colors.
     * Percent values stay off because setData already converts amounts into percentages.
     */
    private void initPieView() {

        // ------------------------初始化  饼图--------------------------

        mPieChart.setUsePercentValues(false);// 显示的时候是否带%
        mPieChart.setDrawEntryLabels(false);// 不在饼形区上显示label


        mPieChart.getDescription().setEnabled(false);// 关闭描述
        mPieChart.setExtraOffsets(5, 5, 5, 5);// 饼图距离上下左右的偏移量

        mPieChart.setDragDecelerationFrictionCoef(0.95f);// 拖曳饼图时候的 摩擦系数

        mPieChart.setCenterText("");// 设置中心文字
        mPieChart.setDrawHoleEnabled(true);// 设置饼图 中间有洞
        mPieChart.setHoleColor(Color.WHITE);// 设置中心洞的颜色

        mPieChart.setTransparentCircleColor(Color.WHITE);// 内圈的颜色
        mPieChart.setTransparentCircleAlpha(110);// 透明度 0~255

        mPieChart.setHoleRadius(40f);// 洞的半径
        mPieChart.setTransparentCircleRadius(45f);// 透明圈半径

        mPieChart.setDrawCenterText(true);// 是否把中心文字画上去

        mPieChart.setRotationAngle(0);// 初始旋转角度
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);// 可否旋转
        mPieChart.setHighlightPerTapEnabled(true);// 可否点击高亮


        // 饼图出来动画
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        //设置右上角的图例
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);// 垂直对齐 上
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);// 水平对齐 右
        l.setOrientation(Legend.LegendOrientation.VERTICAL);//显示顺序  竖向排列
        l.setDrawInside(false);//是否绘制在饼形区里面
        l.setXEntrySpace(0f);// 图例条目横向间距
        l.setYEntrySpace(0f);// 图例条目垂直间距
        // The legend gets an empty custom entry list just below, so the chart draws no legend
        // items; the colored rows built by initDataView show the names instead.
        l.setYOffset(0f);// 图例纵向偏移
        // 使用空的自定义图例
        l.setCustom(new ArrayList<>());


        mPieChart.setEntryLabelColor(Color.WHITE);// 设置Label字体的颜色
        mPieChart.setEntryLabelTextSize(12f);//设置Label显示的字体的大小


    }

    // 加载数据 更新图表
    private void loadData() {

        // 初始化网络请求参数
        HashMap<String, Object> param = new HashMap<>();
        // The keys stoId, dateStart and dateEnd form the body sent to tabulateData2.
        param.put("stoId", stoId);
        param.put("dateStart", bacDateStart);
        param.put("dateEnd", bacDateEnd);

        // The request is kept so that onDestroyView can cancel it.
        // Any earlier request still pending is cancelled before the new one replaces the handle.
        if (call != null)
            call.cancel();
        call = HttpUtil.executeBody(ApiUrl.tabulateData2, param, new OnResultListener<Result>() {

            @Override
            public void onSuccess(Result object) {
                // The progress indicator is hidden before parsing, so it disappears even if
                // filling the views fails below.
                showRefreshLayout(false);



                object.getData("offlineorders").toString();

                String totalAmt = object.getData("totalAmt").toString();

                String totalorders = object.getData("totalorders").toString();
                object.getData("onlineorders").toString();

                // The same list feeds both the rows and the chart, so row i and slice i share the
                // color mColors[i].
                List<PayTypeItem> itemList = object.getList("payList", PayTypeItem.class);


                // Errors while filling the views, for example a non-numeric totalAmt making
                // Float.valueOf throw, are caught and shown as a tip.
                try {


                    tvBizTotalMoney.setText(totalAmt+"");
                    tvKeDanTotal.setText(totalorders+"");

                    initDataView(itemList);
                    // An empty totalAmt counts as 0; for example, totalAmt "200" gives 200f as the
                    // divisor for every payment type's share.
                    setData(itemList, Float.valueOf(StringUtil.isEmpty(totalAmt) ? "0" : totalAmt+""));
                } catch (Exception e) {
                    showTips(e.toString());
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }





    /**
     * Twenty color resource ids, indexed by an item's position in payList and resolved with
     * getResources().getColor where they are used.
     */
    private int[] mColors = new int[]{R.color.c1, R.color.c2, R.color.c3, R.color.c4, R.color.c5,
            R.color.c6, R.color.c7, R.color.c8, R.color.c9,R.color.c10, R.color.c11, R.color.c12,
            R.color.c13, R.color.c14, R.color.c15,R.color.c16, R.color.c17, R.color.c18,
            R.color.c19, R.color.c20};

    /**
     * Rebuilds the payment-type rows from scratch; removeAllViews runs first so a reload does not
     * append duplicates. A null list leaves the current rows in place.
     */
    private void initDataView(List<PayTypeItem> itemList) {
        if (itemList != null) {
            payTypeContainer.removeAllViews();

            PayTypeItem item;
            for (int i = 0; i < itemList.size(); i++) {
                item = itemList.get(i);
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_type, null);
                View viewColor = (View) itemView.findViewById(R.id.viewColor);
                TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
                TextView tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
                tvName.setText(item.getPayTypeName());
                // The amount is shown as plain float text, so 12.5 becomes "12.5".
                tvMoney.setText(item.getAmount()+"");

                viewColor.setBackgroundColor(getResources().getColor(mColors[i]));
                payTypeContainer.addView(itemView);
            }
        }
    }

    // 更新饼图数据
    private void setData(List<PayTypeItem> items, Float totalMoney) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<>();
        // With a zero total, the breakdown area is hidden and one gray full slice is drawn, which
        // also keeps the division below from running with a zero divisor.
        if (totalMoney == 0) {
            chartViewLayout.setVisibility(View.GONE);
            entries.add(new PieEntry(100, ""));
            colors.add(getResources().getColor(R.color.gray));
        } else {
            chartViewLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < items.size(); i++) {
                Float m = items.get(i).getAmount();
                // Each slice is the item's share in percent, rounded to two decimals: an amount of
                // 50 out of 200 gives 0.25, then 25.0, which is formatted as "25.00" and parsed
                // back to 25.0.
                m = m / totalMoney;
                // Locale.US forces a dot as the decimal separator, so Float.valueOf can parse the
                // formatted text whatever the device locale is.
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                String d = df.format(m * 100);
                entries.add(new PieEntry(Float.valueOf(d), ""));
                colors.add(getResources().getColor(mColors[i]));
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);//饼块之间的间距
        dataSet.setSelectionShift(4f);//饼图选中突出的距离
        dataSet.setDrawValues(false);// 不显示数值
        // Replays the entry animation on every load, not only at initialization.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);//设置PieData
        data.setValueFormatter(new PercentFormatter()); // 设置为百分比 格式化
        data.setValueTextSize(11f);//value 即在饼状图中显示的 所占比例 大小
        data.setValueTextColor(Color.WHITE);// 所占比例的字体颜色
        mPieChart.setData(data);
        // Clears any slice left highlighted from the previous data before redrawing.
        mPieChart.highlightValues(null);// 清除高亮
        mPieChart.invalidate();// 刷新图表
    }


}

/*
 * Shows business figures for the store id taken from MyAPP over a chosen period. Tapping the day,
 * month or year tab restyles the tabs, stores the period code in listType and requests the
 * figures, cancelling any earlier request. A successful reply fills the three total fields,
 * rebuilds one ranked row per store in containerLayout, and redraws the pie chart from each
 * store's share of the total business volume. initialize selects the day tab and sets up the
 * chart, and pull-to-refresh repeats the request for whichever period is current.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.BizStoreItem;
import com.jallevel.huihuibusiness.model.TabulateData;
import com.jallevel.huihuibusiness.widget.CircleNumView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * 业务状况
 */
public class BizStatusFragment extends BaseNoPresenterFragment implements
        OnChartValueSelectedListener {

    @Bind(R.id.mPieChart)
    PieChart mPieChart;
    @Bind(R.id.tvDaySale)
    TextView tvDaySale;
    @Bind(R.id.tvMonthSale)
    TextView tvMonthSale;
    @Bind(R.id.tvYearSale)
    TextView tvYearSale;
    @Bind(R.id.tvOrderCount)
    TextView tvOrderCount;
    @Bind(R.id.tvSaleCount)
    TextView tvSaleCount;
    @Bind(R.id.tvBizCount)
    TextView tvBizCount;
    @Bind(R.id.containerLayout)
    LinearLayout containerLayout;
    /**
     * Store id read once in initialize and used by every tab click; pullToRefresh reads it from
     * MyAPP again instead.
     */
    private String mainStoId;
    /**
     * Holds the most recent request so onDestroyView can cancel it; each new request cancels and
     * replaces the one before it.
     */
    private Call<?> call;
    private String listType; // 1、日2、月3、年
    /**
     * Totals from the latest successful reply; its business volume is also the divisor for the pie
     * shares.
     */
    TabulateData tabulateData;


    @OnClick(R.id.tvDaySale)
    void clickDaySale() {
        // Each tab click follows the same order: restyle the tabs, set the period code, show the
        // refresh indicator, then request, so the request always carries the newly chosen
        // listType.
        setupTagStatus(tvDaySale);
        listType = "1";
        showRefreshLayout(true);
        getBizCondition(mainStoId);

    }

    @OnClick(R.id.tvMonthSale)
    void clickMonthSale() {
        setupTagStatus(tvMonthSale);
        listType = "2";
        showRefreshLayout(true);
        getBizCondition(mainStoId);

    }

    /**
     * Resets all three tabs to black text with no background and then highlights only the selected
     * one, so exactly one tab looks active; it also replays the chart's Y animation when the chart
     * is bound.
     */
    private void setupTagStatus(TextView select) {
        if (mPieChart != null)
            mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        tvDaySale.setBackgroundDrawable(null);
        tvMonthSale.setBackgroundDrawable(null);
        tvYearSale.setBackgroundDrawable(null);
        tvDaySale.setTextColor(getResources().getColor(R.color.txtColorBlack));
        tvMonthSale.setTextColor(getResources().getColor(R.color.txtColorBlack));
        tvYearSale.setTextColor(getResources().getColor(R.color.txtColorBlack));

        select.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_corner_edge));

        select.setTextColor(getResources().getColor(R.color.sysColor));
    }

    @OnClick(R.id.tvYearSale)
    void clickYearSale() {
        setupTagStatus(tvYearSale);
        listType = "3";
        showRefreshLayout(true);
        getBizCondition(mainStoId);
    }

    private void initPieView() {
        // Entries are already percentages computed in setData, so the chart is told not to convert
        // values to percent itself.
        mPieChart.setUsePercentValues(false);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 5, 5, 5);

        // A friction coefficient near 1 lets a flung chart keep spinning longer before it stops.
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // The hole is 40 percent of the radius and the translucent ring around it reaches 45
        // percent, giving a thin ring at the hole's edge.
        mPieChart.setHoleRadius(40f);
        mPieChart.setTransparentCircleRadius(45f);

        mPieChart.setDrawCenterText(false);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(this);

        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // An empty custom list makes the legend show no entries, matching the empty label on every
        // slice.
        l.setCustom(new ArrayList<LegendEntry>());


        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onDestroyView() {
        // Cancels any request still in flight when the view is destroyed, because its success
        // callback writes straight into the bound views.
        super.onDestroyView();
        if (call != null)
            call.cancel();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_biz_status;
    }

    /**
     * clickDaySale already sets listType to "1" and starts a request; the lines after it start a
     * second one with the same parameters, which cancels the first.
     */
    @Override
    protected void initialize() {
        mainStoId = MyAPP.getInstance().getStoId();
        clickDaySale();
        initPieView();

        showRefreshLayout(true);
        getBizCondition(mainStoId);
    }

    @Override
    protected void pullToRefresh() {
        super.pullToRefresh();
        // Reuses whichever period tab is active, since listType is left unchanged here.
        getBizCondition(MyAPP.getInstance().getStoId());
    }

    /**
     * The parameter shadows the field of the same name, while listType always comes from the
     * field, so callers must set it before calling.
     */
    private void getBizCondition(String mainStoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("mainStoId", mainStoId);
        param.put("listType", listType);
        // Cancelling the earlier request before replacing it keeps call pointing at the newest
        // one, the only request onDestroyView can cancel.
        if (call != null)
            call.cancel();
        call = HttpUtil.executeBody(ApiUrl.busiCondition, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // tabulateData holds the totals; the same reply carries the per-store list under
                // "list".
                tabulateData = object.getData("tabulateData", TabulateData.class);

                tvOrderCount.setText(StringUtil.subZeroAndDot(tabulateData.getOrderNum()));
                tvSaleCount.setText(StringUtil.subZeroAndDot(tabulateData.getSaleVolume()));
                tvBizCount.setText(StringUtil.subZeroAndDot(tabulateData.getBusiVolume()));


                List<BizStoreItem> bizStoreItemList = object.getList("list",
                        BizStoreItem.class);


                // Rows and chart are built from the same list, so when the total is nonzero the
                // row ranked n and the nth slice share a color for the first ten stores.
                initStoreView(bizStoreItemList);
                // The total business volume is parsed as a number to serve as the divisor for each
                // store's share.
                setData(bizStoreItemList, Double.valueOf(tabulateData.getBusiVolume()));
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    private void initStoreView(List<BizStoreItem> bizStoreItems) {
        // A null list returns before clearing, so the previous rows stay on screen; an empty list
        // clears them all.
        if (bizStoreItems == null)
            return;
        containerLayout.removeAllViews();
        for (int i = 0; i < bizStoreItems.size(); i++) {
            BizStoreItem bizStoreItem = bizStoreItems.get(i);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_biz_status, null);
            CircleNumView tvNum = (CircleNumView) itemView.findViewById(R.id.tvNum);  //编号
            TextView tvName = (TextView) itemView.findViewById(R.id.tvName); // 名称
            TextView tvOrderNum = (TextView) itemView.findViewById(R.id.tvOrderNum); // 单量
            TextView tvSale = (TextView) itemView.findViewById(R.id.tvSale); // 销量
            TextView tvBiz = (TextView) itemView.findViewById(R.id.tvBiz); // 业务量
            // Ranks 1 to 10 get their own color, top1 to top10; every store after the tenth shares
            // the other color.
            switch (i) {
                case 0:
                    tvNum.setColor(getResources().getColor(R.color.top1));
                    break;
                case 1:
                    tvNum.setColor(getResources().getColor(R.color.top2));
                    break;
                case 2:
                    tvNum.setColor(getResources().getColor(R.color.top3));
                    break;
                case 3:
                    tvNum.setColor(getResources().getColor(R.color.top4));
                    break;
                case 4:
                    tvNum.setColor(getResources().getColor(R.color.top5));
                    break;
                case 5:
                    tvNum.setColor(getResources().getColor(R.color.top6));
                    break;
                case 6:
                    tvNum.setColor(getResources().getColor(R.color.top7));
                    break;
                case 7:
                    tvNum.setColor(getResources().getColor(R.color.top8));
                    break;
                case 8:
                    tvNum.setColor(getResources().getColor(R.color.top9));
                    break;
                case 9:
                    tvNum.setColor(getResources().getColor(R.color.top10));
                    break;
                default:
                    tvNum.setColor(getResources().getColor(R.color.other));
                    break;
            }
            // Ranks are 1-based and follow the order the server sent, so the third item shows 3.
            tvNum.setNum(i + 1 + "");
            tvName.setText(bizStoreItem.getStoName());
            tvOrderNum.setText(StringUtil.subZeroAndDot(bizStoreItem.getOrderNum()));
            tvSale.setText(StringUtil.subZeroAndDot(bizStoreItem.getSaleVolume()));
            tvBiz.setText(StringUtil.subZeroAndDot(bizStoreItem.getBusiVolume()));

            // Each row is full width and 45 dp high, converted to pixels for the device.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DrawTools.dp2px(mContext, 45));
            itemView.setLayoutParams(layoutParams);
            containerLayout.addView(itemView);
        }
    }

    private void setData(List<BizStoreItem> bizStoreItemList, double bizMoney) {
        // Null or empty input leaves the previous chart data untouched.
        if (bizStoreItemList == null || bizStoreItemList.size() == 0)
            return;

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Up to ten stores each get a slice; with more, the first ten get slices and the rest are
        // merged into one other slice.
        if (bizStoreItemList.size() <= 10) {
            // A zero total would make every share undefined, so a single full slice in the first
            // color is drawn instead.
            if (bizMoney == 0) {
                entries.add(new PieEntry(100, ""));
                colors.add(getResources().getColor(R.color.top1));
            } else {
                for (int i = 0; i < bizStoreItemList.size(); i++) {
                    // Share in percent, rounded to two decimals: a store volume of 250 out of 1000
                    // gives 0.25, formatted as "25.00" and stored as 25.0.
                    double precent = Double.valueOf(bizStoreItemList.get(i).getBusiVolume()) / bizMoney;
                    // Locale.US forces a dot as the decimal separator so Float.valueOf can parse
                    // the formatted text on devices whose locale uses a comma.
                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数
                    String d = df.format(precent * 100);
                    entries.add(new PieEntry(Float.valueOf(d), ""));
                    // Colors are added in step with entries, so the color at each index belongs to
                    // the slice at the same index.
                    switch (i) {
                        case 0:
                            colors.add(getResources().getColor(R.color.top1));
                            break;
                        case 1:
                            colors.add(getResources().getColor(R.color.top2));
                            break;
                        case 2:
                            colors.add(getResources().getColor(R.color.top3));
                            break;
                        case 3:
                            colors.add(getResources().getColor(R.color.top4));
                            break;
                        case 4:
                            colors.add(getResources().getColor(R.color.top5));
                            break;
                        case 5:
                            colors.add(getResources().getColor(R.color.top6));
                            break;
                        case 6:
                            colors.add(getResources().getColor(R.color.top7));
                            break;
                        case 7:
                            colors.add(getResources().getColor(R.color.top8));
                            break;
                        case 8:
                            colors.add(getResources().getColor(R.color.top9));
                            break;
                        case 9:
                            colors.add(getResources().getColor(R.color.top10));
                            break;
                        default:
                            colors.add(getResources().getColor(R.color.other));
                            break;
                    }
                }
            }

        } else {
            if (bizMoney == 0) {
                entries.add(new PieEntry(100, ""));
                colors.add(getResources().getColor(R.color.top1));
            } else {
                // Running sum of the ten rounded shares, used to size the remainder slice.
                Float total = 0f;
                for (int i = 0; i < 10; i++) {
                    double precent = Double.valueOf(bizStoreItemList.get(i).getBusiVolume()) / bizMoney;
                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数
                    String d = df.format(precent * 100);
                    Float percentValue = Float.valueOf(d);
                    total += percentValue;
                    entries.add(new PieEntry(Float.valueOf(d), ""));
                    switch (i) {
                        case 0:
                            colors.add(getResources().getColor(R.color.top1));
                            break;
                        case 1:
                            colors.add(getResources().getColor(R.color.top2));
                            break;
                        case 2:
                            colors.add(getResources().getColor(R.color.top3));
                            break;
                        case 3:
                            colors.add(getResources().getColor(R.color.top4));
                            break;
                        case 4:
                            colors.add(getResources().getColor(R.color.top5));
                            break;
                        case 5:
                            colors.add(getResources().getColor(R.color.top6));
                            break;
                        case 6:
                            colors.add(getResources().getColor(R.color.top7));
                            break;
                        case 7:
                            colors.add(getResources().getColor(R.color.top8));
                            break;
                        case 8:
                            colors.add(getResources().getColor(R.color.top9));
                            break;
                        case 9:
                            colors.add(getResources().getColor(R.color.top10));
                            break;
                        default:
                            colors.add(getResources().getColor(R.color.other));
                            break;
                    }
                }

                // The remainder is whatever the first ten do not cover: if they sum to 92.50, the
                // other slice is 7.50.
                Float otherPercent = 100 - total;
                entries.add(new PieEntry(otherPercent, ""));
                colors.add(getResources().getColor(R.color.other));
            }
        }

        // An empty label, together with the empty custom legend, keeps any dataset name off the
        // chart.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(4f);
        // Values are not drawn on the slices, so the formatter, text size and color set below take
        // effect only if this is turned on.
        dataSet.setDrawValues(false);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // Setting new data replaces the whole chart content; the following lines clear any
        // highlight left from the old data and force a redraw.
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

}

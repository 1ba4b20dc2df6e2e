/*
 * Shows a chart comparing a store's figures for the current period against the previous one, plus
 * a rise percentage. Two independent tab rows choose the query. Period tabs set dataType (1 today,
 * 2 week, 3 month). Measure tabs set valueType (1 turnover, 2 orders, 3 members, 4 unit price).
 * Each click restyles its row and calls loadData, which sends stoId with both types. On success it
 * pushes the types and both lists into dataCubeView and the rate into tvRate. onDestroy cancels
 * the last request.
 */
package com.jallevel.huihuibusiness.activity;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.DataCubeItem;
import com.jallevel.huihuibusiness.widget.DataCubeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class DataCubeActivity extends BaseNoPresenterActivity {

    @Bind(R.id.tvToday)
    TextView tvToday;
    @Bind(R.id.tvWeek)
    TextView tvWeek;
    @Bind(R.id.tvMonth)
    TextView tvMonth;
    @Bind(R.id.tvTurnover)
    TextView tvTurnover;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.tvMemberNum)
    TextView tvMemberNum;
    @Bind(R.id.tvUnitPrice)
    TextView tvUnitPrice;
    @Bind(R.id.tvRate)
    TextView tvRate;
    @Bind(R.id.dataCubeView)
    DataCubeView dataCubeView;
    @Bind(R.id.tvLToday)
    TextView tvLToday;
    @Bind(R.id.tvLLastDay)
    TextView tvLLastDay;

    /**
     * Holds only the most recent request; each loadData call overwrites it, so onDestroy can
     * cancel just that one.
     */
    private Call<?> dataCubeCall;

    List<DataCubeItem> todayDataCubeList = new ArrayList<>();
    List<DataCubeItem> lastDayDataCubeList = new ArrayList<>();
    private String rateOfRise;

    /**
     * Empty until initialize reads the store id from the application object.
     */
    private String stoId = "";
    /**
     * Both start at 1, so the first load asks for today's turnover before any tab is clicked.
     */
    private Integer dataType = 1;
    private Integer valueType = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_data_cube;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("数据魔方",true);
        stoId = MyAPP.getInstance().getStoId();
        loadData();
    }

    private void loadData() {
        // The dialog is closed in both onSuccess and onFailure.
        showProgressDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("dataType", dataType);
        param.put("valueType", valueType);

        dataCubeCall = HttpUtil.executeBody(ApiUrl.dataCube, param, new OnResultListener<Result>() {
            // Reads dataType and valueType when the response arrives, not the values sent with the
            // request, and replaces both lists wholesale.
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                todayDataCubeList = object.getList("currList", DataCubeItem.class);
                lastDayDataCubeList = object.getList("lastList", DataCubeItem.class);
                rateOfRise = object.getData("rateOfRise").toString();

                dataCubeView.setValueType(valueType);
                dataCubeView.setDataType(dataType);
                dataCubeView.setTodayData(todayDataCubeList);
                dataCubeView.setLastDayData(lastDayDataCubeList);

                // The server value is shown with a percent sign appended, so a rateOfRise of 12.5
                // appears as 12.5%.
                tvRate.setText(rateOfRise + "%");
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    @OnClick(R.id.tvToday)
    void clickToday() {
        selectTimeTag(tvToday);
        dataType = 1;
        loadData();
        // The legend labels switch to today/yesterday at once, before the reload's response
        // arrives.
        tvLToday.setText("今天");
        tvLLastDay.setText("昨天");
    }

    /**
     * Resets all three period tabs to no background and sysColor text. It then gives the chosen
     * tab white text and a background shaped by position: left for today, right for month, and the
     * center shape for anything else, which here is week. The check compares references, so only
     * these field instances match the first two branches.
     */
    private void selectTimeTag(TextView selectView) {
        tvToday.setBackgroundDrawable(null);
        tvWeek.setBackgroundDrawable(null);
        tvMonth.setBackgroundDrawable(null);

        tvToday.setTextColor(getResources().getColor(R.color.sysColor));
        tvWeek.setTextColor(getResources().getColor(R.color.sysColor));
        tvMonth.setTextColor(getResources().getColor(R.color.sysColor));

        if (selectView == tvToday) {
            selectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.member_review_left));
        } else if (selectView == tvMonth) {
            selectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.member_review_right));
        } else {
            selectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.member_review_center));
        }
        selectView.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick(R.id.tvWeek)
    void clickWeek() {
        selectTimeTag(tvWeek);
        dataType = 2;
        loadData();
        tvLToday.setText("今周");
        tvLLastDay.setText("上周");
    }

    @OnClick(R.id.tvMonth)
    void clickMonth() {
        selectTimeTag(tvMonth);
        dataType = 3;
        loadData();
        tvLToday.setText("今月");
        tvLLastDay.setText("上月");
    }

    @OnClick(R.id.tvTurnover)
    void clickTurnover() {
        selectMenuTag(tvTurnover);
        valueType = 1;
        loadData();

    }

    /**
     * Works like selectTimeTag but for the four measure tabs and changes only text color: all go
     * black, then the chosen one takes sysColor.
     */
    private void selectMenuTag(TextView selectView) {
        tvTurnover.setTextColor(getResources().getColor(R.color.txtColorBlack));
        tvOrderNum.setTextColor(getResources().getColor(R.color.txtColorBlack));
        tvMemberNum.setTextColor(getResources().getColor(R.color.txtColorBlack));
        tvUnitPrice.setTextColor(getResources().getColor(R.color.txtColorBlack));
        selectView.setTextColor(getResources().getColor(R.color.sysColor));
    }

    @OnClick(R.id.tvOrderNum)
    void clickClickOrderNum() {
        selectMenuTag(tvOrderNum);
        valueType = 2;
        loadData();
    }

    @OnClick(R.id.tvMemberNum)
    void clickMemberNum() {
        selectMenuTag(tvMemberNum);
        valueType = 3;
        loadData();
    }

    @OnClick(R.id.tvUnitPrice)
    void clickUnitPrice() {
        selectMenuTag(tvUnitPrice);
        valueType = 4;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no load has started; cancel stops the last outstanding request.
        if (dataCubeCall != null) {
            dataCubeCall.cancel();
        }
    }
}

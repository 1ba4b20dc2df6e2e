/*
 * Shows the detail of one paid order. initialize reads the order id from the "id" extra that
 * TradeOrderActivity puts in, and loadOrderDetail requests that order. On success, initData writes
 * the returned "dataMap" object into the bound views, with a layout that varies by the order's
 * source type. onDestroy cancels the request if it is still pending.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.ConvergeOrderDetail;

import java.util.HashMap;

import retrofit2.Call;

public class TradeScanPayDetailActivity extends BaseNoPresenterActivity {


    @Bind(R.id.tvOrderType)
    TextView tvOrderType;

    @Bind(R.id.tvOrderNo)
    TextView tvOrderNo;

    @Bind(R.id.tvOrderStatus)
    TextView tvStatus;

    @Bind(R.id.tvPayTime)
    TextView tvPayTime;

    @Bind(R.id.tvAmountTotal)
    TextView tvAmountTotal;

    @Bind(R.id.tvStoMoney)
    TextView tvStoMoney;

    @Bind(R.id.tvPointFee)
    TextView tvPointFee;

    @Bind(R.id.tvAmountOffSum)
    TextView tvAmountOffSum;

    @Bind(R.id.tvOrderMark)
    TextView tvOrderMark;

    @Bind(R.id.tvCasher)
    TextView tvCasher;

    @Bind(R.id.tvRealSum)
    TextView tvRealSum;

    @Bind(R.id.yinshouMoneyLayout)
    RelativeLayout yinshouMoneyLayout;//应收金额

    @Bind(R.id.offSumMoneyLayout)
    RelativeLayout offSumMoneyLayout;//优惠金额

    private Call<?> call;


    /**
     * Replaced in initialize by the "id" extra.
     */
    String ordId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_scan_pay_detail;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("交易详情", true);
        showRefreshLayout(true);
        ordId = getIntent().getStringExtra("id");
        loadOrderDetail(ordId);
    }


    /**
     * Hides the refresh indicator on either outcome. A failure only shows the error text and
     * leaves the views as laid out.
     */
    private void loadOrderDetail(String ordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordId", ordId);
        call = HttpUtil.executeBody(ApiUrl.getAggregatePaymentDetail, params, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                ConvergeOrderDetail beanInfo = object.getData("dataMap", ConvergeOrderDetail.class);
                initData(beanInfo);
            }

            @Override
            public void onFailure(String errorMessage) {
                showRefreshLayout(false);
                showTips(errorMessage);
            }
        });
    }

    private void initData(ConvergeOrderDetail beanInfo) {
        tvOrderNo.setText(beanInfo.getNo());
        // The status is fixed text and color, not read from beanInfo.
        tvStatus.setText("已支付");
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        // createDate is passed to FormatUtil.timeTamp2String with a day-and-minute pattern.
        tvPayTime.setText(FormatUtil.timeTamp2String(beanInfo.getCreateDate(), "yyyy.MM.dd HH:mm"));

        // Source type "2" hides the receivable and discount rows and leaves tvAmountTotal and
        // tvAmountOffSum unset. Other types show both, the discount with a leading minus; for
        // example, an offSum of 5 reads -5元.
        if (beanInfo.getSourceType().equals("2")) {
            tvOrderType.setText("收银系统");
            yinshouMoneyLayout.setVisibility(View.GONE);
            offSumMoneyLayout.setVisibility(View.GONE);
        } else {
            tvOrderType.setText("当面付");
            tvAmountTotal.setText(beanInfo.getTotal() + "元");
            tvAmountOffSum.setText("-" + beanInfo.getOffSum() + "元");
        }
        tvOrderMark.setText(beanInfo.getNote());
        tvCasher.setText(beanInfo.getCashierName());
        // The paid amount comes from getMoney for source type "2" and from getRealSum otherwise.
        if (beanInfo.getSourceType().equals("2")) {
            tvRealSum.setText("实付金额: " + beanInfo.getMoney() + "元");
        } else {
            tvRealSum.setText("实付金额: " + beanInfo.getRealSum() + "元");
        }
        // Store income and fee both pass through subZeroAndDot before display, and the fee always
        // gets a leading minus.
        tvStoMoney.setText("实收金额: " + StringUtil.subZeroAndDot(beanInfo.getStoMoney()) + "元");
        tvPointFee.setText("手  续  费: -" + StringUtil.subZeroAndDot(beanInfo.getPointMoney()) + "元");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail request if the screen closes while it is still pending.
        if (call != null) {
            call.cancel();
        }
    }
}

/*
 * Shows the details of one collected payment. It reads an order number from the launching Intent,
 * requests that order's detail from the server together with the current store id, fills the text
 * views from the response and passes the same detail to the printer helper. A progress dialog is
 * shown before the request and dismissed in both callbacks; on failure the server's message is
 * shown instead. The pending request is kept so onDestroy can cancel it, and the confirm button
 * only closes the screen.
 */
package com.jallevel.huihuibusiness.activity;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.PrinterHelper;
import com.jallevel.huihuibusiness.model.ScanPayDetail;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 收款详情
 */

public class CollectMoneyDetailActivity extends BaseNoPresenterActivity {

    @Bind(R.id.tvMoney)
    TextView tvMoney;
    @Bind(R.id.tvOrdNo)
    TextView tvOrdNo;
    @Bind(R.id.tvNickName)
    TextView tvNickName;
    @Bind(R.id.tvPayWay)
    TextView tvPayWay;
    @Bind(R.id.tvPaytime)
    TextView tvPaytime;


    /**
     * Starts empty but is overwritten in initialize by getStringExtra, which yields null when the
     * launcher sent no "ordNo" extra.
     */
    String ordNo = "";
    private Call<?> collectMoneyOrderDetailCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_money_detail;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("收款详情", true);

        ordNo = getIntent().getStringExtra("ordNo");
        showProgressDialog();
        loadDetail(MyAPP.getInstance().getStoId(), ordNo);
    }


    /**
     * Both values go into the request body as the "stoId" and "ordNo" keys; the returned Call is
     * kept only so onDestroy can cancel it.
     */
    private void loadDetail(String stoId, String ordNo) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("ordNo", ordNo);
        collectMoneyOrderDetailCall = HttpUtil.executeBody(ApiUrl.collectMoneyOrderDetail, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                // The detail object is read from the "dataMap" key of the result; initData ignores
                // a null detail, but the printer helper is called with whatever was read.
                ScanPayDetail scanPayDetail = object.getData("dataMap", ScanPayDetail.class);
                initData(scanPayDetail);
                PrinterHelper.printerScanCollectMoneyOrder(scanPayDetail);
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    private void initData(ScanPayDetail detail) {
        if (detail != null) {
            // Whatever getRealSum returns is appended to a yuan sign, e.g. 12.5 shows as "￥12.5".
            tvMoney.setText("￥" + detail.getRealSum());
            tvOrdNo.setText(detail.getNo());
            // Pay type code "2" shows WeChat and "3" shows Alipay; any other code leaves the
            // pay-way text as the layout set it.
            if (detail.getPayType().equals("2")) {//微信
                tvPayWay.setText("微信");
            } else if (detail.getPayType().equals("3")) {
                tvPayWay.setText("支付宝");
            }
            tvPaytime.setText(FormatUtil.timeTamp2String(detail.getCreateDate(), DateUtil.YYYY_MM_DD_HH_MM_SS));
            tvNickName.setText(detail.getNickname());
        }
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the screen is destroyed before loadDetail assigned the call.
        if (collectMoneyOrderDetailCall != null) {
            collectMoneyOrderDetailCall.cancel();
        }
    }
}

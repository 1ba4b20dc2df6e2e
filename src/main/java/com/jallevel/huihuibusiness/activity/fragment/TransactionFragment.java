/*
 * Shows a store's transaction summary for a chosen time range, and fetches it again when the user
 * picks a new range or pulls to refresh. initialize sets the range to the current day and fills in
 * the store name. It then starts the first fetch, unless an employee account lacks the needed
 * permission entry. getTransactionSum sends stoId, startDate and endDate through executeBody; on
 * success the vo object is parsed into TransactionData, and initData writes the formatted figures
 * into the bound views. onActivityResult replaces startDate and endDate with the range returned by
 * SelectTimeActivity, and later refreshes reuse those values.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.activity.StoreVersionActivity;
import com.jallevel.huihuibusiness.base.BaseMyFragment;
import com.jallevel.huihuibusiness.model.TransactionData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TransactionFragment extends BaseMyFragment {
    @Bind(R.id.tvMenu3)
    TextView tvTime;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvYinYeShouRu)
    TextView tvYinYeShouRu;
    @Bind(R.id.tvKuaJieYinLi)
    TextView tvKuaJieYinLi;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.tvScanMoney)
    TextView tvScanMoney;
    @Bind(R.id.tvCouponMoney)
    TextView tvCouponMoney;
    @Bind(R.id.tvScanMoneyService)
    TextView tvScanMoneyService;
    @Bind(R.id.tvCouponMoneyService)
    TextView tvCouponMoneyService;
    @Bind(R.id.tvTips1)
    TextView tvTips1;
    @Bind(R.id.tvTips2)
    TextView tvTips2;
    @Bind(R.id.imgDown2)
    ImageView imgDown2;
    @Bind(R.id.tvScanRatio)
    TextView tvScanRatio;
    @Bind(R.id.tvDrainRatio)
    TextView tvDrainRatio;

    /**
     * Request code that onActivityResult matches to recognise the result of SelectTimeActivity.
     */
    private int REQUEST_TIME = 1;//选择时间请求

    /**
     * Store id sent with each summary request. It is re-read from MyAPP in initialize and
     * pullToRefresh, but onActivityResult reuses the last stored value.
     */
    private String stoId = "";
    private String startDate = "";
    private String endDate = "";

    private float TEXT_SIZE = 12;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_transaction;
    }

    @Override
    protected void initialize() {
        stoId = MyAPP.getInstance().getStoId();
        // Covers the whole current day by appending the first and last second to the same date
        // string, so the first fetch shows today's totals.
        startDate = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 00:00:00";
        endDate = DateUtil.getCurrentDate(DateUtil.YYYY_MM_DD) + " 23:59:59";

        tvName.setText(MyAPP.getInstance().getStore().getName());
        // Hidden here and not shown again anywhere in this class.
        imgDown2.setVisibility(View.GONE);

        List<String> authList = MyAPP.getInstance().getAuthItemList();
        // The account type defaults to 0 when absent, so a missing preference counts as a
        // non-employee account and skips the permission checks.
        int accountType = SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0);
        if (accountType == 1) {//员工登录
            // For an employee, a missing or empty permission list shows a tip and stops without
            // fetching. A list without the entry "27" also stops, silently, so the figures stay
            // empty.
            if(authList==null || authList.size()==0){
                showTips("获取员工权限失败,请重新选项店铺");
                return;
            }
            if (!authList.contains("27")) {
                return;
            }
        }
        showRefreshLayout(true);
        getTransactionSum(stoId);
    }

    @OnClick(R.id.memu3Layout)
    void clickTime() {
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @Override
    protected void pullToRefresh() {
        stoId = MyAPP.getInstance().getStoId();

        // When checkAuth returns true, the refresh indicator is simply hidden and no request is
        // sent. Otherwise the summary is fetched again with the current date range.
        if(checkAuth(null,"", MyAPP.getInstance().getAuthItemList())){
            showRefreshLayout(false);
        }else{
            getTransactionSum(stoId);
        }
    }

    @OnClick({R.id.tvTips1, R.id.tvTips2})
    void clickTips() {
        // Passes the current store as the "store" extra and starts the activity through mContext
        // rather than this fragment, so no result comes back to onActivityResult here.
        Intent intent = new Intent(mContext, StoreVersionActivity.class);
        intent.putExtra("store", MyAPP.getInstance().getStore());
        mContext.startActivity(intent);
    }


    private void getTransactionSum(String stoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("startDate", startDate);
        param.put("endDate", endDate);

        executeBody(ApiUrl.transactionSum, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                try {
                    // The indicator is hidden before parsing, so it also disappears when the parse
                    // throws and the catch shows a tip instead.
                    showRefreshLayout(false);

                    // Reads the vo entry of the response as TransactionData. An exception from
                    // this call or from initData ends in the catch below.
                    TransactionData transactionData = object.getData("vo", TransactionData.class);
                    initData(transactionData);
                } catch (Exception ex) {
                    LogUtil.e("transactionSum: " + ex);
                    showTips("数据解析失败");
                }
            }

            @Override
            public void onFailure(String message) {
                // On a failed request the message is shown and the indicator hidden; the views
                // keep their previous values.
                showTips(message);
                showRefreshLayout(false);
            }
        });
    }

    private void initData(TransactionData transactionData) {
        // A null result leaves every view showing its previous value.
        if (transactionData != null) {
            // All money figures use the 0.00 pattern plus the unit 元. The order count and the two
            // rates are shown without formatting.
            tvYinYeShouRu.setText(FormatUtil.float2String(transactionData.getStoMoney(), "0.00") + "元");//营业收入
            tvKuaJieYinLi.setText(FormatUtil.float2String(transactionData.getShareMoney(), "0.00") + "元");//跨界饮利润
            tvOrderNum.setText(transactionData.getCountNum() + "笔");//交易笔数
            tvScanMoney.setText(FormatUtil.float2String(transactionData.getScanMoney(), "0.00") + "元");//扫码收款
            tvCouponMoney.setText(FormatUtil.float2String(transactionData.getDrainMoney(), "0.00") + "元");//代金券引流
            tvScanMoneyService.setText(FormatUtil.float2String(transactionData.getScanPointMoney(), "0.00") + "元");//扫码支付服务费
            tvCouponMoneyService.setText(FormatUtil.float2String(transactionData.getDrainPointMoney(), "0.00") + "元");//代金券服务费
            tvScanRatio.setText("扫码收款服务当前费率:"+transactionData.getScanPoint()+"%");
            tvDrainRatio.setText("代金券引流服务当前费率:"+transactionData.getDrainPoint()+"%");

            // The two tips that lead to StoreVersionActivity are shown only when the store's
            // version equals 1, and are hidden for every other value.
            if (MyAPP.getInstance().getStore().getVersion() == 1) {
                tvTips1.setVisibility(View.VISIBLE);
                tvTips2.setVisibility(View.VISIBLE);
            } else {
                tvTips1.setVisibility(View.GONE);
                tvTips2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, so the previous range stays in
        // use.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                startDate = data.getStringExtra("startTime");
                endDate = data.getStringExtra("endTime");
                // The new range is fetched before the label is updated. The fields keep the
                // strings exactly as SelectTimeActivity returned them, while the label shows them
                // reparsed as yyyy/MM/dd HH:mm, one per line.
                showRefreshLayout(true);
                getTransactionSum(stoId);
                Date start = DateUtil.StrToDate(startDate);
                Date end = DateUtil.StrToDate(endDate);
                String formatStart = DateUtil.DateToStr(start, "yyyy/MM/dd HH:mm");
                String formatEnd = DateUtil.DateToStr(end, "yyyy/MM/dd HH:mm");
                tvTime.setText(formatStart + "\n" + formatEnd);
                LogUtil.e(start.toString());
            }
        }
    }
}

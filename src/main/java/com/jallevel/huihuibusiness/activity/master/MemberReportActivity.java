/*
 * Shows a store's member recharge and consumption totals and lets the user change the store and
 * the time range. initialize reads the current store from the application object, then loadData
 * posts stoType, stoId and the today flag to the report endpoint and writes the returned figures
 * into four text views. Picking a time range or a store comes back through onActivityResult, which
 * updates the shared fields and reloads. The latest request handle is kept so that a newer load or
 * onDestroy can cancel it.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.model.MemReport;
import com.jallevel.huihuibusiness.model.Store;

import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;

public class MemberReportActivity extends BaseNoPresenterActivity {

    @Bind(R.id.tvChargeMoney)
    TextView tvChargeMoney;
    @Bind(R.id.tvSendMoney)
    TextView tvSendMoney;
    @Bind(R.id.tvMemberCount)
    TextView tvMemberCount;
    @Bind(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @Bind(R.id.tvMenu1)
    TextView tvMenu1;
    @Bind(R.id.tvMenu3)
    TextView tvMenu3;
    @Bind(R.id.menu1layout)
    RelativeLayout menu1layout;
    @Bind(R.id.arrow1)
    ImageView arrow1;

    /**
     * Handle of the last report request; loadData cancels it before issuing a new one, and
     * onDestroy cancels it as well.
     */
    private Call<?> call;
    Store store;
    private String stoType;
    private String stoId;
    /**
     * "Y" asks for today's figures without a date range. It becomes "N" after the first time
     * selection and is never set back.
     */
    private String today = "Y";
    /**
     * Both range strings stay empty until the time selector returns, and they are only sent once
     * today is "N".
     */
    private String createDateStart = "";
    private String createDateEnd = "";


    //请求码
    private int REQUEST_TIME=1;
    /**
     * REQUEST_TIME and REQUEST_STORE tell onActivityResult which of the two selection screens is
     * returning.
     */
    private int REQUEST_STORE=2;//选择门店

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_report;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("会员充值消费报表", true);

        // The store object is kept for the detail screen, but stoId is read separately from the
        // application object rather than from this store.
        store = MyAPP.getInstance().getStore();

        stoId = MyAPP.getInstance().getStoId();
        stoType = MyAPP.getInstance().getStore().getStoType();
        tvMenu1.setText(MyAPP.getInstance().getStore().getName());

        // A true "flag" extra locks the report to the current store by hiding the arrow and
        // disabling the selector layout. A missing or false extra leaves the selector usable.
        if (getIntent().hasExtra("flag")){
            boolean flag=getIntent().getBooleanExtra("flag",false);
            if (flag){
                arrow1.setVisibility(View.GONE);
                menu1layout.setEnabled(false);
            }
        }

        showProgressDialog();
        loadData();

    }

    /**
     * Passes the currently shown store, including one picked through the selector, to the detail
     * list.
     */
    @OnClick(R.id.tvMemberDetail)//清晰的会员消费充值记录
    void clickMemberDetail() {
        Intent intent = new Intent(mContext, MemberReportDetailListActivity.class);
        intent.putExtra("store",store);
        startActivity(intent);
    }

    @OnClick(R.id.memu3Layout)//选择时间段
    void clickSelectTime(){
        Intent intent=new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent,REQUEST_TIME);
    }

    @OnClick(R.id.menu1layout)//选择门店
    void clickMenu1Layout() {
        Intent intent = new Intent(mContext, SelectStoreActivity.class);
        startActivityForResult(intent, REQUEST_STORE);
    }

    /**
     * Only RESULT_OK results are acted on, so a cancelled selection keeps the previous store,
     * range and figures.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==REQUEST_TIME){
                //选择时间
                createDateStart=data.getStringExtra("startTime");
                createDateEnd=data.getStringExtra("endTime");

                //解析成时间字符串
                Date time1= DateUtil.StrToDate(createDateStart);
                Date time2=DateUtil.StrToDate(createDateEnd);
                String str1=DateUtil.DateToStr(time1,"yyyy/MM/dd HH:mm");
                String str2=DateUtil.DateToStr(time2,"yyyy/MM/dd HH:mm");
                tvMenu3.setText(str1+"\n"+str2);

                today = "N";
                showProgressDialog();
                loadData();
            }
            // Changing the store keeps the current time setting, so a range chosen earlier still
            // applies to the new store.
            if (requestCode==REQUEST_STORE){
                //选择门店
                store = (Store) data.getSerializableExtra("store");
                stoId = store.getStoId();
                stoType = store.getStoType();
                tvMenu1.setText(store.getName());

                loadData();
            }
        }
    }

    /**
     * Builds the request from the current fields. With today "Y" it sends only stoType, stoId and
     * today; with today "N" it also sends createDateStart and createDateEnd, five keys in all.
     */
    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();

        param.put("stoType", stoType);
        param.put("stoId", stoId);
        param.put("today", today);
        if (!today.equals("Y")) {// 开始和截止日期只有在不是今日的时候才有
            param.put("createDateStart", createDateStart);
            param.put("createDateEnd", createDateEnd);
        }

        // Any earlier request still pending is cancelled before the new one replaces the handle.
        if (call != null)
            call.cancel();
        // On success the "dataMap" entry of the result is read as a MemReport and shown. Both
        // outcomes dismiss the progress dialog, and a failure shows the message as a tip.
        call = HttpUtil.executeBody(ApiUrl.rechConsumeReport, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                MemReport memReport = object.getData("dataMap",MemReport.class);
                initData(memReport);
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    /**
     * Copies recharge amount, gift amount, member count and consumption amount straight into their
     * text views in that order.
     */
    private void initData(MemReport memReport) {
        tvChargeMoney.setText(memReport.getRechAmt());
        tvSendMoney.setText(memReport.getGiveAmt());
        tvMemberCount.setText(memReport.getMemNum());
        tvTotalMoney.setText(memReport.getConsumeAmt());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}

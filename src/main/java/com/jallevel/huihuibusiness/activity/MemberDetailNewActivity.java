/*
 * Shows an extended member profile (contact, card, wallet, points) together with recharge and
 * consumption totals. initialize reads the member id from the launching intent and loadData posts
 * it to the memDetailV2 endpoint. On success the vo and wd parts of the result go to initData,
 * which writes every view. The trade-history row forwards the same member id, and onDestroy
 * cancels the request if one was made.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.MemInfoV2;
import com.jallevel.huihuibusiness.model.MemInfoWD;

import java.util.HashMap;

import retrofit2.Call;

public class MemberDetailNewActivity extends BaseNoPresenterActivity {
    @Bind(R.id.imgHead)
    ImageView imgHead;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.tvBirthday)
    TextView tvBirthday;
    @Bind(R.id.tvAmount)
    TextView tvAmount;
    @Bind(R.id.tvCardNum)
    TextView tvCardNum;
    @Bind(R.id.tvWallet)
    TextView tvWallet;
    @Bind(R.id.tvJiFen)
    TextView tvJiFen;
    @Bind(R.id.tvLastTime)
    TextView tvLastTime;
    @Bind(R.id.tvDaysPerFreq)
    TextView tvDaysPerFreq;
    @Bind(R.id.rechargeTotal)
    TextView rechargeTotal;
    @Bind(R.id.giveTotal)
    TextView giveTotal;
    @Bind(R.id.totalAmt)
    TextView totalAmt;
    @Bind(R.id.avgAmt)
    TextView avgAmt;
    @Bind(R.id.singleMax)
    TextView singleMax;
    @Bind(R.id.consumeTotal)
    TextView consumeTotal;
    @Bind(R.id.conIntegralTotal)
    TextView conIntegralTotal;

    /**
     * Empty until initialize replaces it with the intent extra, which is null if the extra was not
     * supplied.
     */
    private String memId = "";
    /**
     * Set only by loadData. It stays null when no request has started, hence the check in
     * onDestroy.
     */
    private Call<?> memDetailV2Call;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_detail_new;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("会员详情", true);
        memId = getIntent().getStringExtra("memId");
        loadData(memId);

    }

    private void loadData(String memId) {
        HashMap<String, Object> param = new HashMap<>();
        // Only the member id is sent. Unlike MemberDetailActivity, no store id or progress dialog
        // is involved.
        param.put("memId", memId);
        memDetailV2Call = HttpUtil.executeBody(ApiUrl.memDetailV2, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // vo supplies profile and order data, and wd supplies the money totals. initData
                // reads fields from both objects.
                MemInfoV2 memInfoV2 = object.getData("vo", MemInfoV2.class);
                MemInfoWD memInfoWD = object.getData("wd", MemInfoWD.class);

                initData(memInfoV2,memInfoWD);
            }

            @Override
            public void onFailure(String message) {
                // failures are shown as a short tip on this screen
                showTips(message);
            }
        });
    }

    private void initData(MemInfoV2 memInfoV2, MemInfoWD memInfoWD) {
        // The kong image fills the avatar view while the picture loads.
        Glide.with(mContext).load(memInfoV2.getAvatar()).dontAnimate().placeholder(R.mipmap.kong).into(imgHead);
        tvName.setText(memInfoV2.getNickname());
        tvPhone.setText(memInfoV2.getMobile());
        tvBirthday.setText(memInfoV2.getBirthday());
        // Numbers are joined with unit suffixes: the order count with 笔, and money values with 元
        // as plain string concatenation, without a decimal pattern.
        tvAmount.setText(memInfoV2.getOrderNum()+"笔");
        tvCardNum.setText(memInfoV2.getCard());
        tvWallet.setText(memInfoV2.getWallet()+"元");
        tvJiFen.setText(memInfoV2.getIntegral());
        // lastDate is formatted as a timestamp in year/month/day style, slashes here rather than
        // the dots used on MemberDetailActivity.
        tvLastTime.setText(FormatUtil.timeTamp2String(memInfoV2.getLastDate(), "yyyy/MM/dd"));
        tvDaysPerFreq.setText(memInfoV2.getDaysPerFreq()+"次/天");

        // The wd totals are printed as delivered, each followed by 元, with no rounding applied
        // here.
        rechargeTotal.setText(memInfoWD.getRechargeTotal()+"元");
        giveTotal.setText(memInfoWD.getGiveTotal()+"元");
        totalAmt.setText(memInfoWD.getTotalAmt()+"元");
        avgAmt.setText(memInfoWD.getAvgAmt()+"元");
        singleMax.setText(memInfoWD.getSingleMax()+"元");
        consumeTotal.setText(memInfoWD.getConsumeTotal()+"元");
        conIntegralTotal.setText(memInfoWD.getConIntegralTotal());
    }

    @OnClick(R.id.tradeHistoryLayout)
    void clickTradeHistory() {
        Intent intent = new Intent(mContext, MemberTradeHistoryActivity.class);
        // memId is the value taken from the intent, so the trade-history screen receives the
        // member shown here.
        intent.putExtra("memId", memId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the request if one is still held, so it stops once the screen is destroyed.
        if (memDetailV2Call != null)
            memDetailV2Call.cancel();
    }
}

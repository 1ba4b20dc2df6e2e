/*
 * Shows one store member's profile and spending statistics, and lets the user toggle the member's
 * star tag. initialize takes the store id from MyAPP and the member id from the launching intent,
 * then getMemberDetail posts both to the member-detail endpoint behind a progress dialog. Its
 * success callback passes the detail and statistics parts of the result to initMemberInfo. Tapping
 * the star icon or label calls switchStarTag, whose success runs getMemberDetail again so the
 * screen shows the new state. Each request is kept in a field so onDestroy can cancel whichever is
 * still held.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.view.View;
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
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.MemberDetail;
import com.jallevel.huihuibusiness.model.MemberStatistic;

import java.util.HashMap;

import retrofit2.Call;

public class MemberDetailActivity extends BaseNoPresenterActivity {

    @Bind(R.id.imgHead)
    ImageView imgHead;
    @Bind(R.id.tvLastData)
    TextView tvLastData;
    @Bind(R.id.tvDaysPerFreq)
    TextView tvDaysPerFreq;
    @Bind(R.id.tvAvgSpace)
    TextView tvAvgSpace;
    @Bind(R.id.tvAvgMoney)
    TextView tvAvgMoney;
    @Bind(R.id.tvMaxPayMoney)
    TextView tvMaxPayMoney;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @Bind(R.id.tvAmount)
    TextView tvAmount;

    /**
     * Member id from the intent's memId extra, null when the extra is absent. It is sent unchanged
     * in both requests and passed on to the trade-history screen.
     */
    private String memId;
    @Bind(R.id.tvDirect)
    TextView tvDirect;
    @Bind(R.id.imgStar)
    ImageView imgStar;
    @Bind(R.id.tvStar)
    TextView tvStar;

    /**
     * Replaced in initialize by MyAPP's store id before any request is sent.
     */
    private String stoId = "";
    /**
     * Each getMemberDetail call overwrites this field, so onDestroy can cancel only the most
     * recent detail request.
     */
    private Call<?> memberDetailCall;
    /**
     * Holds the latest toggle request. Like the detail call, only the most recent one is kept.
     */
    private Call<?> switchStarTagCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("会员详情", true);
        stoId = MyAPP.getInstance().getStoId();
        memId = getIntent().getStringExtra("memId");
        getMemberDetail(stoId, memId);
    }

    @OnClick(R.id.tradeHistoryLayout)
    void clickTradeHistory() {
        // The same memId is forwarded so the trade-history screen lists this member's trades.
        Intent intent = new Intent(mContext, MemberTradeHistoryActivity.class);
        intent.putExtra("memId", memId);
        startActivity(intent);
    }

    private void getMemberDetail(String stoId, String memId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("memId", memId);
        // Both callbacks dismiss this dialog, so a success or a failure of the request each closes
        // it.
        showProgressDialog();
        memberDetailCall = HttpUtil.executeBody(ApiUrl.memberDetail, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                // The result carries two separately keyed objects. initMemberInfo checks each for
                // null and leaves that section of the screen unchanged when it is missing.
                MemberDetail detail = object.getData("detail", MemberDetail.class);
                MemberStatistic statistic = object.getData("statistics", MemberStatistic.class);
                initMemberInfo(detail, statistic);
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    private void initMemberInfo(MemberDetail detail, MemberStatistic statistic) {
        if (detail != null) {
            // The kong image is shown as a placeholder while the avatar loads.
            Glide.with(mContext).load(detail.getAvatar()).dontAnimate().placeholder(R.mipmap.kong).into(imgHead);
            tvName.setText(detail.getNickname());
            // Only the value 1 shows the direct label. Any other value, including 0 or an
            // unexpected code, is shown as indirect.
            if (detail.getDirect() == 1) {
                tvDirect.setText("会员类型:直推");
            } else {
                tvDirect.setText("会员类型:间接");
            }
            // Star tag 1 shows the filled star with a cancel label, and anything else shows the
            // empty star with a set label. The label tells the user what the next tap will do.
            if (detail.getStarTag() == 1) {
                imgStar.setImageResource(R.mipmap.icon_member_blue_star);
                tvStar.setText("取消星标会员");
            } else {
                imgStar.setImageResource(R.mipmap.star_empty);
                tvStar.setText("设为星标会员");
            }
            // These listeners are attached again on every reload. setOnClickListener replaces the
            // previous listener, so handlers do not accumulate. The dialog is opened here because
            // a successful toggle leads into getMemberDetail, whose callbacks dismiss it.
            tvStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    switchStarTag(stoId, memId);
                }
            });
            imgStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    switchStarTag(stoId, memId);
                }
            });
        }
        // Each figure is formatted with the 0.00 pattern. Distance is divided by 1000f, so 2500
        // becomes 2.5 before formatting.
        if (statistic != null) {
            if (statistic.getLastDate() != null) {
                // Formats lastDate as a timestamp in year.month.day style. When lastDate is null
                // the view keeps its layout text.
                tvLastData.setText(FormatUtil.timeTamp2String(statistic.getLastDate(), "yyyy.MM.dd"));
            }
            tvDaysPerFreq.setText(FormatUtil.float2String(statistic.getDaysPerFreq(), "0.00") + "天/次");
            // distance is delivered in metres, shown in km
            tvAvgSpace.setText(FormatUtil.float2String(statistic.getAvgSpace() / 1000f, "0.00") + "km");
            tvAvgMoney.setText("￥" + FormatUtil.float2String(statistic.getAvgMoney(), "0.00"));
            tvMaxPayMoney.setText("￥" + FormatUtil.float2String(statistic.getMaxPayMoney(), "0.00"));
            tvTotalMoney.setText("￥" + FormatUtil.float2String(statistic.getTotalMoney(), "0.00"));
            // The amount is printed as a plain count followed by the unit 笔 (transactions).
            tvAmount.setText(statistic.getAmount() + "笔");
        }
    }

    private void switchStarTag(final String stoId, final String memId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("memId", memId);
        // Only the store and member ids are sent, with no target state. The new tag comes from the
        // server, and the screen learns it through the reload.
        switchStarTagCall = HttpUtil.executeBody(ApiUrl.switchStarTag, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // reload so the star state is refreshed
                getMemberDetail(stoId, memId);
            }

            @Override
            public void onFailure(String message) {
                // No reload happens on failure, so the dialog opened by the star tap is closed
                // here and the star display stays unchanged.
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each field is null until its first request is made, hence the checks. Cancelling stops
        // any request still running when the screen closes.
        if (memberDetailCall != null) {
            memberDetailCall.cancel();
        }
        if (switchStarTagCall != null) {
            switchStarTagCall.cancel();
        }
    }
}

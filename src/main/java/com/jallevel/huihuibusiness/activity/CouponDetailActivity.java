/*
 * Shows one coupon's details, fetched by the id passed in the launching Intent. When the launcher
 * marks the coupon as in progress, it also offers a finish button that deletes the coupon. The
 * response fills the face value, open period, validity, total and usage condition. A condition of
 * 0 turns the switch on and hides the minimum-spend row; any other value turns it off and shows
 * the row. A successful delete returns RESULT_OK and closes the screen, and onDestroy cancels
 * whichever requests were started.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.model.CouponDetail;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;

import retrofit2.Call;

public class CouponDetailActivity extends BaseNoPresenterActivity {

    @Bind(R.id.tvFaceValue)
    TextView tvFaceValue;
    @Bind(R.id.tvOpenTime)
    TextView tvOpenTime;
    @Bind(R.id.tvValueTime)
    TextView tvValueTime;
    @Bind(R.id.tvTotal)
    TextView tvTotal;
    @Bind(R.id.tvFeeFull)
    TextView tvFeeFull;
    @Bind(R.id.notifySwitchButton)
    SwitchButton switchButton;
    @Bind(R.id.viewline)
    View line;
    @Bind(R.id.limieLayout)
    RelativeLayout limitLayout;
    @Bind(R.id.btnFinish)
    Button btnFinish;

    /**
     * Starts empty but is replaced in initialize by getStringExtra, which yields null when no "id"
     * extra was sent; the value is sent to the server as it is.
     */
    String id = "";

    private Call<?> deleteCouponCall;
    private Call<?> couponDetailCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("代金券详情", true);
        id = getIntent().getStringExtra("id");

        loadCouponDetail(id);
        // Only whether an "inprocess" extra exists matters, not its value; without it the finish
        // button is removed from layout.
        if (getIntent().hasExtra("inprocess")) {
            btnFinish.setVisibility(View.VISIBLE);
        } else {
            btnFinish.setVisibility(View.GONE);
        }
    }

    private void loadCouponDetail(String id) {
        // The dialog shown here is dismissed in both callbacks below.
        showProgressDialog();

        HashMap<String, Object> param = new HashMap<>();
        param.put("id", id);
        couponDetailCall = HttpUtil.executeBody(ApiUrl.couponDetail, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                CouponDetail c = object.getData("couponVO", CouponDetail.class);
                initData(c);
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    private void initData(CouponDetail couponDetail) {
        if (couponDetail != null) {
            tvFaceValue.setText(couponDetail.getFaceValue() + "元");

            // Start and end are formatted the same way and joined with "至" to show the open
            // period.
            String startTime = FormatUtil.timeTamp2String(couponDetail.getStartDate(), "yyyy.MM.dd HH:mm");
            String endTime = FormatUtil.timeTamp2String(couponDetail.getEndDate(), "yyyy.MM.dd HH:mm");

            tvOpenTime.setText(startTime + "至" + endTime);
            // The value from getValidDays is shown with a months unit.
            tvValueTime.setText(couponDetail.getValidDays() + "个月");
            tvTotal.setText(couponDetail.getTotal() + "张");

            // The null check comes first because getUseCond returns a boxed value, and comparing
            // null with 0 would throw on unboxing.
            if (couponDetail.getUseCond() != null && couponDetail.getUseCond() == 0) {
                // setChecked can fire onSubscrite, which sets the same visibility as the lines below.
                switchButton.setChecked(true);
                line.setVisibility(View.GONE);
                limitLayout.setVisibility(View.GONE);
            } else {
                switchButton.setChecked(false);
                line.setVisibility(View.VISIBLE);
                limitLayout.setVisibility(View.VISIBLE);
                // For example, a condition of 100 shows "消费满100元使用".
                tvFeeFull.setText("消费满" + couponDetail.getUseCond() + "元使用");
            }
        }
    }

    @OnClick(R.id.btnFinish)
    void clickFinish(View view) {
        // Permission code check; on success the dialog is shown here and dismissed in
        // deleteCoupon's callbacks, and on denial no request or dialog is started.
        if (PermissionChecker.isAllow("348")) {
            showProgressDialog();
            deleteCoupon(id);
        } else {
            showTips(R.string.feature_not_allow);
        }
    }

    private void deleteCoupon(String id) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", id);
        deleteCouponCall = HttpUtil.executeBody(ApiUrl.deleteCoupon, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                // The result is set before finish so that it is delivered to the launching
                // activity.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delete call is null unless the finish button was used, and the detail call is null
        // if destruction comes before loadCouponDetail assigns it.
        if (deleteCouponCall != null) {
            deleteCouponCall.cancel();
        }
        if (couponDetailCall != null) {
            couponDetailCall.cancel();
        }
    }

    @OnCheckedChanged(R.id.notifySwitchButton)
    void onSubscrite(CompoundButton button) {
        // Reads the state from the button rather than a passed flag; checked means no spending
        // limit, so the divider and limit row are hidden.
        if (button.isChecked()) {
            line.setVisibility(View.GONE);
            limitLayout.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            limitLayout.setVisibility(View.VISIBLE);
        }
    }
}

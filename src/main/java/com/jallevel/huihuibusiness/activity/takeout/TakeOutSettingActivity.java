/*
 * Shows and edits the takeout settings of one store, whose id arrives as the intent extra stoId.
 * initialize and pullToRefresh load the settings through getBasicSet, and initSetting copies them
 * into the switches and labels and keeps them in takeoutSetting. Each switch change and each
 * result returned from an editing screen goes through update. update posts the changed keys and,
 * on success, reloads everything, so the screen redisplays what the server returns. The print-copy
 * count is kept only in local preferences. Request handles are held so onDestroy can cancel them.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.TakeoutSetting;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class TakeOutSettingActivity extends BaseNoPresenterActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which editing screen returned, so each must stay distinct.
     */
    public static final int REQUEST_TIME = 1;
    public static final int REQUEST_DISTANCE = 2;
    public static final int REQUEST_START_PRICE = 3;
    public static final int REQUEST_PACK_PRICE = 4;
    public static final int REQUEST_DILIVER_PRICE = 5;
    public static final int REQUEST_DILIVER_TIME = 6;
    public static final int REQUEST_PRINT_NUM = 7;

    @Bind(R.id.tvOrderTime)
    TextView tvOrderTime;
    @Bind(R.id.tvDiliverTime)
    TextView tvDiliverTime;
    @Bind(R.id.tvPrintNum)
    TextView tvPrintNum;

    @Bind(R.id.tvT1)
    TextView tvT1;
    @Bind(R.id.settingLayout)
    LinearLayout settingLayout;
    @Bind(R.id.notifySwitchButton)
    SwitchButton switchButton;

    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.tvStarPrice)
    TextView tvStarPrice;
    @Bind(R.id.tvPackPrice)
    TextView tvPackPrice;
    @Bind(R.id.tvDiliverPrice)
    TextView tvDiliverPrice;

    @Bind(R.id.notifyAutoOrderButton)
    SwitchButton notifyAutoOrderButton;
    @Bind(R.id.notifyAutoPrintButton)
    SwitchButton notifyAutoPrintButton;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.lineMargin)
    View lineMargin;

    /**
     * Store id from the launching intent; it is sent with every load and edit, and is null if the
     * extra was not supplied.
     */
    private String stoId;

    /**
     * Holds only the latest load request; each getBasicSet call overwrites it.
     */
    private Call<?> takeoutGetBasicSetCall;
    private final List<Call<?>> takeoutEditBasicSetCalls = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out_setting;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("设置", true);
        stoId = getIntent().getStringExtra("stoId");
        // Shows the refresh indicator before the first load; both load callbacks hide it again.
        showRefreshLayout(true);
        getBasicSet(stoId);
    }

    @Override
    protected void pullToRefresh() {
        // update's success path also calls this method, so every successful edit ends with a fresh
        // fetch of all settings.
        super.pullToRefresh();
        getBasicSet(stoId);
    }

    private void getBasicSet(String stoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        // The request carries only stoId, and the response's dataMap entry is read as a
        // TakeoutSetting.
        takeoutGetBasicSetCall = HttpUtil.executeBody(ApiUrl.takeoutGetBasicSet, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // The indicator is hidden first. Any exception from parsing or filling the views
                // is then swallowed, leaving the views as far as initSetting got.
                try {
                    showRefreshLayout(false);
                    TakeoutSetting in = object.getData("dataMap", TakeoutSetting.class);
                    initSetting(in);
                } catch (Exception e) {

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
     * Last loaded settings. It is null until a load succeeds, and while it is null the distance,
     * start-price, pack-price and delivery-price rows ignore taps.
     */
    TakeoutSetting takeoutSetting = null;

    /**
     * A null argument leaves every view and takeoutSetting unchanged.
     */
    private void initSetting(TakeoutSetting in) {
        if (in != null) {
            takeoutSetting = in;
            // Nullable Integer flags count as on only when equal to 1; null or any other value
            // turns the switch off. The auto-confirm and auto-print flags below follow the same
            // rule.
            if (in.getOpenStatus() != null && in.getOpenStatus() == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
            // If either end of the ordering window is empty, the label shows 设置 as a prompt;
            // otherwise it joins begin and end with a hyphen, e.g. 9:00 and 21:00 give 9:00-21:00.
            if (StringUtil.isEmpty(in.getTakeOutBeginTime()) || StringUtil.isEmpty(in.getTakeOutEndTime())) {
                tvOrderTime.setText("设置");
            } else {
                tvOrderTime.setText(in.getTakeOutBeginTime() + "-" + in.getTakeOutEndTime());
            }
            // A scope type of 0 shows 不限 whatever maxScope holds. Otherwise the radius gets a km
            // suffix, e.g. 3 shows 3km, or 设置 when the radius is empty.
            if (in.getScopeType() == 0) {
                tvDistance.setText("不限");
            } else {
                if (StringUtil.isEmpty(in.getMaxScope())) {
                    tvDistance.setText("设置");
                } else {
                    tvDistance.setText(in.getMaxScope() + "km");
                }
            }

            // Same pattern for the minimum order: type 0 shows 不限, otherwise the price with 元,
            // e.g. 20 shows 20元.
            if (in.getMinPriceType() == 0) {
                tvStarPrice.setText("不限");
            } else {
                if (StringUtil.isEmpty(in.getMinPrice())) {
                    tvStarPrice.setText("设置");
                } else {
                    tvStarPrice.setText(in.getMinPrice() + "元");
                }
            }
            if (StringUtil.isEmpty(in.getAdditionalFee())) {
                tvPackPrice.setText("设置");
            } else {
                tvPackPrice.setText(in.getAdditionalFee() + "元");
            }
            if (StringUtil.isEmpty(in.getFreightFee())) {
                tvDiliverPrice.setText("设置");
            } else {
                tvDiliverPrice.setText(in.getFreightFee() + "元");
            }
            // Only the start of the arrival window is shown, in minutes; onActivityResult writes
            // the same value to both begin and end.
            if (StringUtil.isEmpty(in.getSchArriveMinBegin())) {
                tvDiliverTime.setText("设置");
            } else {
                tvDiliverTime.setText(in.getSchArriveMinBegin() + "分钟");
            }
            if (in.getAutoConfirm() != null && in.getAutoConfirm() == 1) {
                notifyAutoOrderButton.setChecked(true);
            } else {
                notifyAutoOrderButton.setChecked(false);
            }
            if (in.getAutoPrint() != null && in.getAutoPrint() == 1) {
                notifyAutoPrintButton.setChecked(true);
            } else {
                notifyAutoPrintButton.setChecked(false);
            }
            // The copy count comes from local preferences, with a default of 1, not from the
            // server response.
            int num = SPUtils.getPrefInt(mContext, "printer_num", 1);
            tvPrintNum.setText(num + "份");
            // Permission key 45 is checked with a null view, so checkAuth1 changes no alpha here.
            // When it reports the permission missing, the three switches are disabled and dimmed
            // to 0.6 alpha; nothing in this class enables them again.
            if (checkAuth1(null, 45, MyAPP.getInstance().getAuthItemList())) {
                switchButton.setEnabled(false);
                notifyAutoPrintButton.setEnabled(false);
                notifyAutoOrderButton.setEnabled(false);
                switchButton.setAlpha(0.6f);
                notifyAutoOrderButton.setAlpha(0.6f);
                notifyAutoPrintButton.setAlpha(0.6f);

            }
        }
    }


    // Returns true when an employee account lacks the given permission (or its permissions are unknown).
    protected boolean checkAuth1(View view, Integer key, List<String> authItemList) {
        // Only account type 1 is restricted; any other type, including the default 0 when nothing
        // is stored, passes and gets full alpha.
        int roleType = SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0);
        if (roleType == 1) {
            // A missing or empty list counts as lacking permission and shows a tip, so each load
            // for such an account shows the tip again.
            if (authItemList == null || authItemList.size() == 0) {
                showTips("获取员工权限失败,请重新选项店铺");
                return true;
            }
            // Keys are held as strings, so the Integer is turned into its decimal text before the
            // lookup, e.g. 45 becomes "45".
            if (!authItemList.contains("" + key)) {
                if (view != null) view.setAlpha(0.6f);
                return true;
            }
        }
        if (view != null) view.setAlpha(1f);
        return false;
    }

    @OnClick(R.id.switchLayout1)
    void clcikSwitch1(View view) {
    }

    @OnClick(R.id.switchLayout2)
    void clcikSwitch2(View view) {
    }

    @OnClick(R.id.switchLayout3)
    void clcikSwitch3(View view) {
    }


    @OnCheckedChanged(R.id.notifySwitchButton)
    void onNotifySwitch(CompoundButton button) {
        // When open, the settings section is shown and the divider is swapped for the margin view.
        // When closed, these are hidden and the status is shown in red. Either way openStatus is
        // sent as "1" or "0".
        if (button.isChecked()) {
            settingLayout.setVisibility(View.VISIBLE);
            tvT1.setText("营业中");
            tvT1.setTextColor(getResources().getColor(R.color.txtColor));
            update(stoId, "openStatus", "1");
            line.setVisibility(View.GONE);
            lineMargin.setVisibility(View.VISIBLE);
        } else {
            settingLayout.setVisibility(View.GONE);
            tvT1.setText("非营业中");
            tvT1.setTextColor(getResources().getColor(R.color.red));
            update(stoId, "openStatus", "0");
            line.setVisibility(View.VISIBLE);
            lineMargin.setVisibility(View.GONE);
        }
    }

    /**
     * Single-key form; the null second key is skipped in the five-argument version.
     */
    private void update(String stoId, String key, String value) {
        update(stoId, key, value, null, null);
    }

    /**
     * The fields and stoId go into an inner map that is sent under the key vo, e.g. {vo: {stoId,
     * autoConfirm: "1"}}. A key whose value is null is still put; only a null key is skipped. The
     * indicator stays up until the reload or a failure hides it.
     */
    private void update(String stoId, String key, String value, String key1, String value1) {
        showRefreshLayout(true);
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> vo = new HashMap<>();
        param.put("stoId", stoId);
        if (key != null) param.put(key, value);
        if (key1 != null) param.put(key1, value1);
        vo.put("vo", param);
        takeoutEditBasicSetCalls.add(HttpUtil.executeBody(ApiUrl.takeoutEditBasicSet, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // Nothing is read from this response; the reload through pullToRefresh refreshes
                // the views and hides the indicator.
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        }));
    }

    @OnClick(R.id.timeLayout)
    void clickTime(View view) {
        // The time, delivery-time and print screens receive no current values, so they open even
        // before the first load.
        Intent intent = new Intent(mContext, TakeOutTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @OnClick(R.id.distanceLayout)
    void clickDistance(View view) {
        // The current scope type and radius are passed so the editor can start from them.
        if (takeoutSetting != null) {
            Intent intent = new Intent(mContext, TakeOutDistanceActivity.class);
            intent.putExtra("scopeType", takeoutSetting.getScopeType());
            intent.putExtra("maxScope", takeoutSetting.getMaxScope());
            startActivityForResult(intent, REQUEST_DISTANCE);
        }
    }

    @OnClick(R.id.starPriceLayout)
    void clickStartPrice(View view) {
        if (takeoutSetting != null) {
            Intent intent = new Intent(mContext, TakeOutStartPriceActivity.class);
            intent.putExtra("minPriceType", takeoutSetting.getMinPriceType());
            intent.putExtra("minPrice", takeoutSetting.getMinPrice());
            startActivityForResult(intent, REQUEST_START_PRICE);
        }
    }

    @OnClick(R.id.packPriceLayout)
    void clickPackPrice(View view) {
        if (takeoutSetting != null) {
            Intent intent = new Intent(mContext, TakeOutPackPriceActivity.class);
            intent.putExtra("additionalFee", takeoutSetting.getAdditionalFee());
            startActivityForResult(intent, REQUEST_PACK_PRICE);
        }
    }

    @OnClick(R.id.diliverPriceLayout)
    void clickDiliver(View view) {
        if (takeoutSetting != null) {
            Intent intent = new Intent(mContext, TakeOutDiliverPriceActivity.class);
            intent.putExtra("freightFee", takeoutSetting.getFreightFee());
            startActivityForResult(intent, REQUEST_DILIVER_PRICE);
        }
    }

    @OnClick(R.id.diliverTimeLayout)
    void clickDiliverTime(View view) {
        Intent intent = new Intent(mContext, TakeOutDiliverTimeActivity.class);
        startActivityForResult(intent, REQUEST_DILIVER_TIME);
    }

    @OnClick(R.id.printNumLayout)
    void clickPrintNum(View view) {
        Intent intent = new Intent(mContext, TakeOutPrintActivity.class);
        startActivityForResult(intent, REQUEST_PRINT_NUM);
    }

    @OnCheckedChanged(R.id.notifyAutoOrderButton)
    void onNotifyAutoOrderSwitch(CompoundButton button) {
        if (button.isChecked()) {
            update(stoId, "autoConfirm", "1");
        } else {
            update(stoId, "autoConfirm", "0");
        }
    }

    @OnCheckedChanged(R.id.notifyAutoPrintButton)
    void onNotifyAutoPrintSwitch(CompoundButton button) {
        if (button.isChecked()) {
            update(stoId, "autoPrint", "1");
            // The local auto-print flag is written right away, before the server answers, so it
            // can differ from the server's value if the edit fails.
            SPUtils.setPrefBoolean(mContext, "is_auto_printer", true);
        } else {
            update(stoId, "autoPrint", "0");
            SPUtils.setPrefBoolean(mContext, "is_auto_printer", false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor sends nothing. After RESULT_OK, data is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TIME:
                    String startTime = data.getStringExtra("startTime");
                    String endTime = data.getStringExtra("endTime");
                    update(stoId, "takeOutBeginTime", startTime, "takeOutEndTime", endTime);
                    break;
                case REQUEST_DISTANCE:
                    Integer type = data.getIntExtra("scopeType", 0);
                    String value = null;
                    if (data.hasExtra("maxScope")) {
                        value = data.getStringExtra("maxScope");
                    }
                    // Only the returned maxScope decides what is sent: empty or missing sends
                    // scopeType 0, otherwise scopeType 1 with the radius, e.g. "5" sends scopeType
                    // 1 and maxScope 5.
                    if (StringUtil.isEmpty(value)) {
                        update(stoId, "scopeType", "0");
                    } else {
                        update(stoId, "scopeType", "1", "maxScope", value);
                    }
                    break;
                case REQUEST_START_PRICE:
                    Integer type1 = data.getIntExtra("minPriceType", 0);
                    String value1 = null;
                    if (data.hasExtra("minPrice")) {
                        value1 = data.getStringExtra("minPrice");
                    }
                    // Same rule for the start price: empty sends minPriceType 0, otherwise type 1
                    // together with minPrice.
                    if (StringUtil.isEmpty(value1)) {
                        update(stoId, "minPriceType", "0");
                    } else {
                        update(stoId, "minPriceType", "1", "minPrice", value1);
                    }
                    break;
                case REQUEST_PACK_PRICE:
                    String value2 = data.getStringExtra("additionalFee");
                    update(stoId, "additionalFee", value2);
                    break;
                case REQUEST_DILIVER_PRICE:
                    String value3 = data.getStringExtra("freightFee");
                    update(stoId, "freightFee", value3);
                    break;
                case REQUEST_DILIVER_TIME:
                    String time = data.getStringExtra("time");
                    // One chosen minute value fills both the begin and the end of the arrival
                    // window.
                    update(stoId, "schArriveMinBegin", time, "schArriveMinEnd", time);
                    break;
                case REQUEST_PRINT_NUM:
                    String num = data.getStringExtra("num");
                    try {
                        // A missing or non-numeric num throws and is ignored, leaving the stored
                        // count and the label unchanged. For example, "2" stores 2 and shows 2份.
                        // No server edit is made for this setting.
                        int count = Integer.valueOf(num);
                        SPUtils.setPrefInt(mContext, "printer_num", count);
                        tvPrintNum.setText(count + "份");
                    } catch (Exception e) {

                    }

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending load and edit requests when the screen closes. Every edit request is
        // held and cancelled; only the most recent load request is held.
        for (Call<?> call : takeoutEditBasicSetCalls) {
            if (call != null) {
                call.cancel();
            }
        }
        if(takeoutGetBasicSetCall != null) {
            takeoutGetBasicSetCall.cancel();
        }
    }
}

/*
 * Screen where a store sets up a cash coupon: a face value, an open period, a validity length in
 * months, a total count and an optional minimum spend. initialize builds a twelve-entry month
 * picker and text watchers that keep the preview card (name, use condition, face value, counts) in
 * step with the inputs. The open period comes back from SelectTimeActivity through
 * onActivityResult into startTime and endTime, the picker fills valueTime, and the switch decides
 * useCond. clickSave checks these values, builds the request body and posts it with HttpUtil. On
 * success the screen returns RESULT_OK and closes, and onDestroy cancels a pending save.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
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
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class AddCouponActivity extends BaseNoPresenterActivity {

    @Bind(R.id.etFaceName)
    EditText etFaceName; // 面值

    @Bind(R.id.tvOpenTime)
    TextView tvOpenTime; // 开通时间

    @Bind(R.id.tvValueTime)
    TextView tvValueTime; // 有限时间

    @Bind(R.id.etTotal)
    EditText etTotal;

    @Bind(R.id.etFeeFullUse)
    EditText etFeeFullUse; // 代金卷满多少才能使用

    @Bind(R.id.notifySwitchButton)
    SwitchButton switchButton; // 代金劵是否需要满一定金额才能使用
    @Bind(R.id.viewline)
    View line;
    @Bind(R.id.limieLayout)
    RelativeLayout limitLayout;

    @Bind(R.id.tvName)
    TextView tvCouponName; // 代金劵名称

    @Bind(R.id.tvUseCon)
    TextView tvUseCon; // 使用条件

    @Bind(R.id.tvFaceValue)
    TextView tvFaceValue; // 代金劵面值

    @Bind(R.id.tvDesc)
    TextView tvDesc;

    /**
     * Created in initialize; clickValueTime shows it, so it must exist before any click.
     */
    OptionsPickerView pvOptions; // 有限时间选择设置器

    /**
     * Request code matched in onActivityResult to pick out the open-period result.
     */
    private static int REQUEST_OPEN_TIME = 12; // 开通时间

    /**
     * Filled by initMonthList with twelve labels, "1个月" to "12个月", so picker index i stands for i
     * + 1 months.
     */
    ArrayList<String> monthList = new ArrayList<>(); // 有限月份

    /**
     * Empty until onActivityResult sets it; clickSave treats empty as no open period chosen.
     */
    String startTime = ""; // 开通时长开始时间

    String endTime = "";  // 开通时长结束时间

    /**
     * -1 means no length has been picked yet, and clickSave rejects that value. It is set only by
     * the picker's confirm listener.
     */
    Integer valueTime = -1; // 有限时长

    /**
     * Minimum spend as text, where "0" means no condition. clickSave recomputes it from the switch
     * and etFeeFullUse.
     */
    String useCond = "0"; // 代金券使用条件

    /**
     * Store id read from MyAPP in initialize and sent as stoId.
     */
    String stoId = "";

    /**
     * Kept so onDestroy can cancel the save request if it is still running.
     */
    private Call<?> saveCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_coupon;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("代金券设置", true);
        stoId = MyAPP.getInstance().getStoId();

        initMonthList();


        pvOptions = new OptionsPickerView<>(this);

        pvOptions.setPicker(monthList);
        pvOptions.setCyclic(true);
        //设置默认选中的三级项目
        //监听确定选择按钮
        pvOptions.setSelectOptions(1, 1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                valueTime = options1 + 1;
                // The picker index is zero-based, so options1 = 2 gives valueTime 3 and the label
                // "3个月".
                tvValueTime.setText(valueTime + "个月");
            }
        });
        // The preview name is the store name plus the coupon suffix; the face value watcher
        // rewrites the same text on every edit.
        tvCouponName.setText(MyAPP.getInstance().getStore().getName() + "代金劵");
        tvUseCon.setText("使用条件:");

        etFaceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Re-reads the store name on each edit and mirrors the raw face value into the
                // preview without parsing it, so text that is not a number shows exactly as typed.
                String storeName = MyAPP.getInstance().getStore().getName();
                String value = etFaceName.getText().toString();
                tvCouponName.setText(storeName + "代金劵");
                tvFaceValue.setText(value);
            }
        });

        etFeeFullUse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                String s = etFeeFullUse.getText().toString();
                // The preview condition follows the minimum-spend field; for example, typing 50
                // shows "使用条件:消费满50元使用".
                tvUseCon.setText("使用条件:消费满" + s + "元使用");
            }
        });

        etTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                String string = etTotal.getText().toString();
                // Only the total is live; the used and issued counts always show 0 here.
                tvDesc.setText("已使用 0张 | 已发放 0张 | 发放总量 " + string + "张");
            }
        });

        etFaceName.requestFocus();
    }

    private void initMonthList() {
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "个月");
        }
    }

    @OnClick(R.id.valueTimeLayout)
    void clickValueTime() {
        pvOptions.show();
    }

    @OnCheckedChanged(R.id.notifySwitchButton)
    void onSubscrite(CompoundButton button) {
        // Checked means no minimum: the limit row and its divider are hidden, and useCond becomes
        // "0". Unchecked shows the row again but leaves useCond and the preview text as they are
        // until clickSave runs or etFeeFullUse changes.
        if (button.isChecked()) {
            line.setVisibility(View.GONE);
            limitLayout.setVisibility(View.GONE);
            useCond = "0";
            tvUseCon.setText("使用条件:消费满0元使用");
        } else {
            line.setVisibility(View.VISIBLE);
            limitLayout.setVisibility(View.VISIBLE);
        }
    }

    // 点击微信卡包
    @OnClick(R.id.wechatCardBagLayout)
    void clickWeChatCardBag() {
        // Opens the card bag screen without waiting for a result.
        startActivity(new Intent(mContext, WeChatCardBagActivity.class));
    }

    // 点击开通时间
    @OnClick(R.id.openTimeLayout)
    void clickOpenTime() {
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        // Passes the current range along only after one has been chosen, so the first visit sends
        // no extras.
        if (!StringUtil.isEmpty(startTime)) {
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
        }
        startActivityForResult(intent, REQUEST_OPEN_TIME);
    }

    // 点击保存
    @OnClick(R.id.btnConfirm)
    void clickSave() {
        if (shake.check()) return;

        String faceValue = etFaceName.getText().toString();
        String total = etTotal.getText().toString();

        // Checks run in order and stop at the first gap: face value, open period, validity length,
        // then total. Only the first missing item is reported.
        if (StringUtil.isEmpty(faceValue)) {
            showTips("请输入代金券面值");
            return;
        }
        if (StringUtil.isEmpty(startTime)) {
            showTips("请设置开放时间");
            return;
        }
        if (valueTime == -1) {
            showTips("请设置有限时间");
            return;
        }
        if (StringUtil.isEmpty(total)) {
            showTips("请输入发放总量");
            return;
        }

        // The switch overrides whatever is typed in etFeeFullUse: when checked, 0 is sent even if
        // a number was entered.
        if (switchButton.isChecked()) {
            useCond = "0";
        } else {
            useCond = etFeeFullUse.getText().toString();
        }

        if (StringUtil.isEmpty(useCond)) {
            showTips("请输入使用条件金额");
            return;
        }

        // Face value and use condition must both parse as integers; "9.5" or "abc" ends here with
        // a tip. When a minimum applies it must be at least the face value: face 10 with minimum 5
        // is rejected, and 10 with 10 passes. With the switch on, u is 0 and the comparison is
        // skipped.
        try {
            Integer f = Integer.valueOf(faceValue);
            Integer u = Integer.valueOf(useCond);
            if (!switchButton.isChecked() && u < f) {
                showTips("消费满金额需要大于或等于代金券面值哦.");
                return;
            }
        } catch (Exception e) {
            // 无法解析为整数时提示并返回
            showTips("请输入整数金额");
            return;
        }

        // The body is a map with the single key "vo" holding the coupon fields. Amounts are sent
        // as Integer, while joinPrize is the string "0".
        HashMap<String,Object> vo = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("faceValue", Integer.valueOf(faceValue));
        param.put("useCond", Integer.valueOf(useCond)); // 代金劵使用条件, 0为无条件
        param.put("joinPrize","0"); // 是否参加抽奖, 0为不参加
        param.put("startDate", startTime); // 开通时长开始时长
        param.put("endDate", endTime); // 开通时长结束时间
        // Sends the month count from the picker, for example 3, under validDays.
        param.put("validDays", valueTime); // 有效时长
        param.put("total", Integer.valueOf(total)); // 总量
        // The creator id comes from shared preferences, or an empty string when none is stored.
        param.put("createId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        vo.put("vo",param);

        saveCall = HttpUtil.executeBody(ApiUrl.addCoupon, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // On success the caller gets RESULT_OK and the screen closes. On failure the
                // server message is shown and the form stays open for another try.
                showTips("添加成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // saveCall is null until the first save reaches the request; cancel stops a request that
        // may still be pending.
        if(saveCall != null) {
            saveCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result for REQUEST_OPEN_TIME is read, so a cancelled picker leaves the
        // previous range in place. Both extras are read from the returned Intent.
        if (resultCode == RESULT_OK && requestCode == REQUEST_OPEN_TIME) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");

            // Shows the range as start, "至", end.
            tvOpenTime.setText(startTime + "至" + endTime);
        }
    }
}

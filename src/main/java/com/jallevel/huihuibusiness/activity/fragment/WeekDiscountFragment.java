/*
 * Lets the user set a weekly, time-based discount for a store. A two-column picker chooses the
 * discount, SelectWeekTimeActivity supplies the week and time range, and confirm sends both to the
 * server. initialize builds the picker lists and sets a selection handler that stores the chosen
 * value in disc and shows it in tvFixDiscount. onActivityResult fills startWeek, endWeek,
 * startTime and endTime; confirm requires a start week and a discount before addDiscount posts
 * them. The pending call is kept so onDestroyView can cancel it, and success ends the host
 * activity with RESULT_OK.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SelectWeekTimeActivity;
import com.jallevel.huihuibusiness.activity.SpecDiscountActivity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class WeekDiscountFragment extends BaseNoPresenterFragment {
    @Bind(R.id.tvFixDiscount)
    TextView tvFixDiscount;
    @Bind(R.id.tvTime)
    TextView tvTime;
    OptionsPickerView pvOptions;

    /**
     * Picker columns: firstList holds the whole part 0 to 9, and secondList holds, for each of
     * these, the same ten decimal parts .0 to .9. Both lists are filled by initData.
     */
    ArrayList<String> firstList = new ArrayList<>();
    ArrayList<ArrayList<String>> secondList = new ArrayList<>();
    private String startWeek = "";
    private String endWeek = "";
    private String startTime = "";
    private String endTime = "";
    private static int REQUEST_TIME = 1;

    /**
     * Chosen discount as a fraction, e.g. 0.85 for 8.5. It stays null until a value is picked,
     * which confirm treats as no choice made.
     */
    private Float disc = null;
    /**
     * Last request started by addDiscount; it stays null until addDiscount has run once.
     */
    private Call<?> call;

    //选择折扣
    @OnClick(R.id.preferLayout)
    void clickPreferLayout() {
        pvOptions.show();
    }

    //选择时间
    @OnClick(R.id.timeLayout)
    void clickTimeLayout() {
        Intent intent = new Intent(mContext, SelectWeekTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                // All four range parts and the display text come from the extras returned by
                // SelectWeekTimeActivity. A cancelled result leaves them unchanged.
                startWeek = data.getStringExtra("startWeek");
                endWeek = data.getStringExtra("endWeek");
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                tvTime.setText(data.getStringExtra("time"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_spec_discount;
    }

    @Override
    protected void initialize() {
        // Concatenating with an empty string turns the id into the String that addDiscount
        // receives.
        stoId = "" + MyAPP.getInstance().getStoId();
        // initData must run before setPicker, which receives the filled lists.
        initData();
        pvOptions = new OptionsPickerView(mContext);
        pvOptions.setPicker(firstList, secondList, true);
        pvOptions.setCyclic(true);
        // Starts the picker at index 9 in both columns, that is "9" and ".9", shown as 9.9.
        pvOptions.setSelectOptions(9, 9, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Joins the two columns into a decimal string. For example, indexes 8 and 5 give
                // "8" + ".5" = "8.5", which parses to 8.5.
                final String discount = firstList.get(options1) + secondList.get(options1).get(option2);
                float discountRate = Float.valueOf(discount);
                // Values below 5 go through a TipsDialog whose OK button applies the value. Values
                // of 5 or more are applied at once.
                if (discountRate < 5) {//折扣低于5折提示
                    final TipsDialog tipsDialog = new TipsDialog(mContext);
                    tipsDialog.setMessage("您设置的折扣低于5折，确认添加吗?");
                    tipsDialog.setOkListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipsDialog.dismiss();
                            // Dividing by ten stores a fraction, e.g. 4.5 becomes 0.45, while the
                            // label keeps the picked text followed by 折.
                            disc = Float.valueOf(discount) / 10;
                            tvFixDiscount.setText(discount + "折");
                        }
                    });
                } else {
                    disc = Float.valueOf(discount) / 10;
                    tvFixDiscount.setText(discount + "折");
                }
            }
        });
    }

    private void initData() {
        for (int i = 0; i < 10; i++) {
            firstList.add(i + "");
            ArrayList<String> arrayList = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                arrayList.add("." + j);
            }
            secondList.add(arrayList);
        }
    }

    //确认
    @OnClick(R.id.btnConfirm)
    void confirm() {
        // The start week is checked before the discount; endWeek, startTime and endTime are sent
        // as they are.
        if (StringUtil.isEmpty(startWeek) || StringUtil.isEmpty(startWeek)) {
            showTips("请选择折扣时间");
        } else if (disc == null) {
            showTips("请选择折扣");
        } else {
            showProgressDialog();
            // mtdId is read from a static field of SpecDiscountActivity. disc + "" sends the
            // fraction as text, e.g. "0.85".
            addDiscount(stoId, SpecDiscountActivity.mtdId + "", startWeek, endWeek, disc + "", startTime, endTime);
        }
    }

    private String stoId = "";

    private void addDiscount(String stoId, String mtdId, String startWeek, String endWeek, String discount, String startTime, String endTime) {
        // The rule fields are nested under the key vo, with dateType fixed at "2".
        HashMap<String, Object> vo = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("mtdId", mtdId);
        param.put("stoId", stoId);
        param.put("startWeek", startWeek);
        param.put("dateType", "2");
        param.put("endWeek", endWeek);
        param.put("discount", discount);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        vo.put("vo", param);
        call = HttpUtil.executeBody(ApiUrl.addTimeDiscountRule, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                ((Activity) mContext).setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                // On failure the progress dialog closes and the message is shown, while the chosen
                // discount and times stay set for another try.
                dismissProgressDialog();
                showTips(message);
            }
        });
    }
}

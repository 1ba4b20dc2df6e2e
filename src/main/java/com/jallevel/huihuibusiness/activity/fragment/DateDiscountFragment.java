/*
 * Lets the user choose a time range and a discount for the store, then submits them together as a
 * time-discount rule. The range comes back from SelectTimeActivity through onActivityResult into
 * startTime and endTime. The discount comes from a two-column picker built in initialize from
 * initData's lists and is stored in disc as a fraction. confirm checks that both are set, and
 * addDiscount posts them along with SpecDiscountActivity.mtdId. On success the host activity gets
 * RESULT_OK and the fragment finishes.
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
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;
import com.jallevel.huihuibusiness.activity.SpecDiscountActivity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class DateDiscountFragment extends BaseNoPresenterFragment {
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvFixDiscount)
    TextView tvFixDiscount;
    /**
     * Created in initialize, so clickDiscount relies on initialize having run first.
     */
    OptionsPickerView pvOptions;
    /**
     * firstList holds the whole digits "0" to "9". Each entry of secondList holds the decimals
     * ".0" to ".9".
     */
    ArrayList<String> firstList = new ArrayList<>();
    ArrayList<ArrayList<String>> secondList = new ArrayList<>();
    private static int REQUEST_TIME = 1;
    private String stoId = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * null means no discount has been chosen yet, and confirm refuses to submit until it is set.
     */
    private Float disc = null;
    private Call<?> call;

    @OnClick(R.id.preferLayout)
    void clickDiscount() {
        pvOptions.show();
    }

    @OnClick(R.id.timeLayout)
    void clickTimelayout() {
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // data is only read for a RESULT_OK on REQUEST_TIME. The label joins the two times
            // with "至".
            if (requestCode == REQUEST_TIME) {
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                tvTime.setText(startTime + "至" + endTime);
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
        // Concatenating with "" turns whatever getStoId returns into a String.
        stoId = "" + MyAPP.getInstance().getStoId();
        // The lists must be filled before setPicker reads them.
        initData();
        pvOptions = new OptionsPickerView(mContext);
        pvOptions.setPicker(firstList, secondList, true);
        pvOptions.setCyclic(true);
        // The picker starts at index 9 in both columns, which is "9" and ".9".
        pvOptions.setSelectOptions(9, 9, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                final String discount = firstList.get(options1)
                        + secondList.get(options1).get(option2);
                // Example: picking "4" and ".5" gives "4.5", which is below 5, so the label and
                // disc are set only inside the TipsDialog's OK listener. Picking "7" and ".5" sets
                // them directly, with disc becoming 0.75.
                if (Float.valueOf(discount) < 5) {

                    final TipsDialog tipsDialog = new TipsDialog(mContext);
                    tipsDialog.setMessage("您设置的折扣低于5折，确认添加吗?");
                    tipsDialog.setOkListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            tvFixDiscount.setText(discount + "折");
                            // Dividing by 10 stores the fraction, so "8.5" becomes 0.85.
                            disc = Float.valueOf(discount) / 10;
                        }
                    });
                } else {
                    tvFixDiscount.setText(discount + "折");
                    disc = Float.valueOf(discount) / 10;
                }
            }
        });
    }

    private void initData() {
        for (int i = 0; i < 10; i++) {
            firstList.add(i + "");
            ArrayList<String> secondIntList = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                secondIntList.add("." + j);
            }
            secondList.add(secondIntList);
        }
    }

    @OnClick(R.id.btnConfirm)
    void confirm() {
        // Both ends of the range must be non-empty before the discount is checked.
        if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
            showTips("请选择折扣时间");
            return;
        }
        if (disc == null) {
            showTips("请选择折扣");
            return;
        }
        // The progress dialog is dismissed in both request callbacks.
        showProgressDialog();
        //调用接口
        addDiscount(stoId, SpecDiscountActivity.mtdId + "", startTime, endTime, disc + "");
    }

    /**
     * Sends the values as strings, for example "0.85" for disc 0.85.
     */
    private void addDiscount(String stoId, String mtdId, String startTime, String endTime, String discount) {
        HashMap<String, Object> vo = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("mtdId", mtdId);
        param.put("stoId", stoId);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("discount", discount);
        param.put("dateType", "1");
        // The rule fields are nested under a "vo" key in the request body.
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
                // On failure the fragment stays open with its inputs unchanged, so the user can
                // retry.
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

}

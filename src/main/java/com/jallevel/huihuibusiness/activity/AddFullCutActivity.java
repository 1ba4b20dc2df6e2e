/*
 * Screen for creating a store's full-reduction offer: a name, a time range and one to three rules,
 * each pairing a spend amount with an amount taken off. Rules are rows inflated from
 * item_add_full_cut into layoutContainer. initialize adds the first row, clickAddNext adds more
 * and hides the add button at three, and each row's delete link removes that row while more than
 * one remain. The time range comes back from SelectTimeActivity in onActivityResult. clickConfrim
 * reads every row into listRule, addFullCut posts them with the offer fields, and success returns
 * RESULT_OK and closes the screen.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.param.FullCutParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class AddFullCutActivity extends BaseNoPresenterActivity {

    @Bind(R.id.btnAddNext)
    Button btnAddNext;

    @Bind(R.id.etName)
    EditText etName;

    @Bind(R.id.tvTime)
    TextView tvTime; // 时间

    @Bind(R.id.layoutContainer)
    LinearLayout layoutContainer;

    private Call<?> addFullCutCall;

    private static int REQUEST_TIME = 1;

    private String startTime = "";
    private String endTime = "";

    private String stoId;

    /**
     * Rebuilt from the rows on each confirm and cleared first, so a retry after a failed request
     * does not send earlier rules twice.
     */
    private List<FullCutParam> listRule = new ArrayList<>();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_full_cut;
    }

    @Override
    protected void initialize() {
        stoId = MyAPP.getInstance().getStoId();
        setToolbarTitle("满减活动设置", true);
        mRightTitle.setText("确定");

        // Drops any rows the layout already holds so the screen starts with exactly one.
        layoutContainer.removeAllViews();
        final View child = LayoutInflater.from(mContext).inflate(R.layout.item_add_full_cut, null);

        TextView tvDel = (TextView) child.findViewById(R.id.tvDel);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // child is captured, so each delete link removes its own row. The last row cannot
                // be removed: with a count of 1 the tap does nothing. Dropping from three rows to
                // two shows the add button again.
                int count = layoutContainer.getChildCount();
                if (count > 1) {
                    layoutContainer.removeView(child);
                    if (layoutContainer.getChildCount() < 3) {
                        btnAddNext.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The row spans the full width and wraps its height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        child.setLayoutParams(layoutParams);

        layoutContainer.addView(child);
    }

    @OnClick(R.id.tvTime)
    void clickTime() {
        // No current range is passed, so the picker is not given the earlier choice.
        Intent intent = new Intent(mContext, SelectTimeActivity.class);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @OnClick(R.id.tvRightText)
    void clickConfrim() {
        if (shake.check()) return;

        String name = etName.getText().toString();
        if (StringUtil.isEmpty(name)) {
            showTips("请输入活动名称");
            return;
        }

        if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
            showTips("请设置活动时间");
            return;
        }

        // Rows are read in display order, and the first empty spend or cut amount stops the save
        // with a tip. Amounts are kept as strings and are not parsed here.
        int count = layoutContainer.getChildCount();

        listRule.clear();

        for (int i = 0; i < count; i++) {
            View view = layoutContainer.getChildAt(i);

            EditText etSinglePay = (EditText) view.findViewById(R.id.etSinglePay);
            EditText etCut = (EditText) view.findViewById(R.id.etCut);

            String full = etSinglePay.getText().toString();
            String cut = etCut.getText().toString();

            if (StringUtil.isEmpty(full)) {
                showTips("请输入消费金额");
                return;
            }

            if (StringUtil.isEmpty(cut)) {
                showTips("请输入立减金额");
                return;
            }

            FullCutParam param = new FullCutParam();
            param.setFullNum(full);
            param.setCutNum(cut);
            listRule.add(param);

        }

        // Shown only after every check passes; both outcomes of addFullCut dismiss it.
        showProgressDialog();

        addFullCut("" + stoId, name, startTime, endTime, listRule);

    }

    private void addFullCut(String stoId, String name, String startTime, String endTime, List<FullCutParam> listRule) {
        HashMap<String,Object> param = new HashMap<>();
        HashMap<String,Object> vo = new HashMap<>();
        param.put("stoId", stoId);
        param.put("name", name);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        // more marks multiple rules: one row gives 0, and two or three rows give 1.
        if (listRule.size() > 1) {
            param.put("more",1);
        } else {
            param.put("more",0);
        }
        // The body has two keys: vo with the offer fields, and listRule with the rule list placed
        // beside it rather than inside vo.
        vo.put("vo",param);

        vo.put("listRule", listRule);



        addFullCutCall = HttpUtil.executeBody(ApiUrl.addFullCut, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                // Success closes the screen with RESULT_OK. On failure the server message is shown
                // and the form stays open for another try.
                setResult(RESULT_OK);
                finish();
                showTips("添加成功");
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                dismissProgressDialog();
            }
        });
    }

    @OnClick(R.id.btnAddNext)
    void clickAddNext() {
        final View child = LayoutInflater.from(mContext).inflate(R.layout.item_add_full_cut, null);

        TextView tvDel = (TextView) child.findViewById(R.id.tvDel);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = layoutContainer.getChildCount();

                if (count > 1) {
                    layoutContainer.removeView(child);
                    if (layoutContainer.getChildCount() < 3) {
                        btnAddNext.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        child.setLayoutParams(layoutParams);

        layoutContainer.addView(child);

        // Caps the form at three rules: the third row hides the add button, and only a delete
        // brings it back.
        if (layoutContainer.getChildCount() >= 3) {
            btnAddNext.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the save request if it may still be pending when the screen is destroyed.
        if(addFullCutCall != null) {
            addFullCutCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result for REQUEST_TIME updates the range, and clickConfrim requires
        // both ends to be non-empty.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TIME) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");

            tvTime.setText(startTime + "至" + endTime);
        }
    }
}

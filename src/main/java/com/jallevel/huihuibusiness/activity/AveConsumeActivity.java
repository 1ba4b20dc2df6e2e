/*
 * Screen for editing a store's average spend per person. initialize reads the store id and the
 * current amount from the launching intent. The confirm click sends both to the store update
 * endpoint, and on success the screen returns RESULT_OK and closes. The pending request is kept so
 * onDestroy can cancel it.
 */
package com.jallevel.huihuibusiness.activity;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;

import java.util.HashMap;

import retrofit2.Call;

public class AveConsumeActivity extends BaseNoPresenterActivity {

    @Bind(R.id.etAmount)
    EditText etAmount;

    /**
     * initialize replaces this with the stoId extra, so the default only holds until then.
     */
    private String stoId = "1";
    /**
     * Null until the first confirm; it holds the latest request so onDestroy can cancel one still
     * in flight.
     */
    private Call<?> updateStoreCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ave_consume;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("人均消费(元)", true);
        stoId = getIntent().getStringExtra("stoId");
        // "请设置" is the placeholder shown when no amount has been set yet
        String amount = getIntent().getStringExtra("amount");
        // Only a real stored amount fills the field; with the placeholder the field stays empty
        // for typing.
        if (!amount.equals("请设置")) {
            etAmount.setText(amount);
        }

    }


    @OnClick(R.id.imgDel)
    void clickDel() {
        etAmount.setText("");
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        String amount = etAmount.getText().toString();
        // Empty text shows a tip and sends nothing. Any other text goes to the server as typed,
        // with no numeric check here.
        if (StringUtil.isEmpty(amount)) {
            showTips("请输入人均消费金额");
        }
        else {
            updateStore(stoId, amount);
        }
    }

    private void updateStore(String stoId, String avgPay) {
        // The body nests the fields under a vo key, e.g. {vo: {id: stoId, avgPay: "50"}} for an
        // entry of 50.
        HashMap<String, Object> vo = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", stoId);
        param.put("avgPay", avgPay);
        vo.put("vo", param);
        // Both callbacks dismiss the dialog, so either outcome clears it.
        showProgressDialog();
        updateStoreCall =
                HttpUtil.executeBody(ApiUrl.updateStore, vo, new OnResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        dismissProgressDialog();
                        showTips("设置成功!");
                        // RESULT_OK lets the launching screen know the value changed before this
                        // one closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissProgressDialog();
                        showTips(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call is null if the user never confirmed, and then there is nothing to cancel.
        if (updateStoreCall != null) {
            updateStoreCall.cancel();
        }
    }
}

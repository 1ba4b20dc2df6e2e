/*
 * Edits a store's phone number. initialize fills etMobile with the tel extra, the delete icon
 * clears it, and confirm posts the non-empty text with the stoId extra through updateStore. On
 * success the screen returns RESULT_OK and finishes; on failure it stays open and shows the server
 * message.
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

public class StorePhoneActivity extends BaseNoPresenterActivity {
    @Bind(R.id.etMobile)
    EditText etMobile;
    private Call<?> call;
    /**
     * Both are overwritten in initialize by the intent extras, so the "1" default lasts only until
     * then, and a missing extra leaves null.
     */
    private String stoId="1",tel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_phone;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("门店电话", true);
        stoId=getIntent().getStringExtra("stoId");
        tel=getIntent().getStringExtra("tel");
        etMobile.setText(tel);
    }

    @OnClick(R.id.imgDel)
    void clickDel() {
        etMobile.setText("");
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        String amount = etMobile.getText().toString();
        // An empty field never reaches updateStore; only a tip is shown.
        if (StringUtil.isEmpty(amount)) {
            showTips("请输入门店电话");
        } else {
            updateStore(stoId, amount);
        }
    }

    private void updateStore(String stoId, String mobile) {
        HashMap<String, Object> vo = new HashMap<>();
        // The fields are nested under a "vo" key, giving {"vo": {"id": stoId, "tel": mobile}}.
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", stoId);
        param.put("tel", mobile);
        vo.put("vo", param);
        showProgressDialog();
        call = HttpUtil.executeBody(ApiUrl.updateStore, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                showTips("设置成功!");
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
        if (call != null) {
            call.cancel();
        }
    }
}

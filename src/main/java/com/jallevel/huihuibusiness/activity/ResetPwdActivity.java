/*
 * Password screen that lets the user change or set a login or payment password with a phone
 * number, an SMS code and a new password. initialize reads the "type" extra to choose labels. For
 * SETUP and any unknown type it also fills in the phone number from the "phone" extra and locks
 * that field. clickGetSmsCode checks the phone number and hands it to GetSmsCodeHelper.
 * clickConfirm validates the input, encrypts the password and posts the request; on success it
 * opens OpeationSuccessActivity with the same type and finishes. The pending request is kept in a
 * field so onDestroy can cancel it.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.config.Constanst;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AES128Utils;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.PhoneFormatCheckUtils;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.GetSmsCodeHelper;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 密码设置
 */
public class ResetPwdActivity extends BaseNoPresenterActivity {

    //密码修改
    public static final int RESET = 1;
    //修改登录密码
    public static final int RESET_LOGIN = 4;
    //设置登录密码
    public static final int SETUP = 8;
    /**
     * Intent extra keys. TYPE is also passed on to the success screen so that screen sees the same
     * flow value.
     */
    public static final String TYPE = "type";
    public static final String PHONE = "phone";

    /**
     * Defaults to RESET when the intent carries no type extra.
     */
    private int type = RESET;

    @Bind(R.id.tvPhone)
    EditText etPhone;
    @Bind(R.id.etSmsCode)
    EditText etSmsCode;
    @Bind(R.id.etNewPwd)
    EditText etNewPwd;
    @Bind(R.id.btnGetSmsCode)
    Button btnGetSmsCode;
    @Bind(R.id.pwdTitle)
    TextView pwdTitle;
    @Bind(R.id.btnConfirm)
    Button button;

    /**
     * Holds only the most recent request. Each confirm overwrites it, and onDestroy cancels
     * whatever it holds.
     */
    private Call<?> call;

    /**
     * Set only in the SETUP branch and the fallback branch. clickGetSmsCode and clickConfirm read
     * the phone number from the text box, not from this field.
     */
    private String phone = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initialize() {
        // RESET and RESET_LOGIN give the same labels. Any other value except SETUP, for example 2,
        // falls to the last branch, which shows the payment-password labels.
        type = getIntent().getIntExtra(TYPE, RESET);
        if (type == RESET) {
            setToolbarTitle("修改登录密码", true);
            pwdTitle.setText("设置新登录密码");
            etNewPwd.setHint("请设置新登录密码");
            button.setText("确认修改");
        } else if (type == RESET_LOGIN) {
            setToolbarTitle("修改登录密码", true);
            pwdTitle.setText("设置新登录密码");
            etNewPwd.setHint("请设置新登录密码");
            button.setText("确认修改");
        } else if (type == SETUP) {
            // The number comes from the caller and the field is disabled, so the user cannot
            // change which phone receives the code.
            phone = getIntent().getStringExtra(PHONE);
            etPhone.setText(phone);
            etPhone.setEnabled(false);
            setToolbarTitle("设置登录密码", true);
            pwdTitle.setText("设置登录密码");
            etNewPwd.setHint("请设置登录密码");
            button.setText("确认");
        } else {
            phone = getIntent().getStringExtra(PHONE);
            etPhone.setText(phone);
            etPhone.setEnabled(false);
            setToolbarTitle("设置登录密码", true);
            pwdTitle.setText("设置支付密码");
            etNewPwd.setHint("请设置支付密码");
            button.setText("确认");
        }
    }

    @OnClick(R.id.btnGetSmsCode)
    void clickGetSmsCode() {
        String phone = etPhone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            showTips("请输入手机号码");
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            showTips("手机号码格式不正确");
        } else {
            // The helper is handed the button along with the phone number, so it can drive the
            // button while the SMS code is requested.
            GetSmsCodeHelper.getInstance(btnGetSmsCode, phone, true).start();
        }
    }

    @OnCheckedChanged(R.id.pwdSwitchButton)
    void onSubscrite(CompoundButton button) {
        // Checked shows the password as plain text; unchecked masks it.
        if (button.isChecked()) {
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method moves the cursor, so this puts it back after the last
        // character.
        etNewPwd.setSelection(etNewPwd.getText().length());
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        String phone = etPhone.getText().toString();
        String code = etSmsCode.getText().toString();
        String pwd = etNewPwd.getText().toString();
        // Emptiness is checked first, then phone format, then minimum lengths, and only the first
        // failing check shows a tip. For example, code "123" fails the code-length check (3 < 4).
        // These are minimums only: a 5-digit code or a 10-character password passes.
        if (StringUtil.isEmpty(phone)) {
            showTips("请输入手机号码");
        } else if (StringUtil.isEmpty(code)) {
            showTips("请输入验证码");
        } else if (StringUtil.isEmpty(pwd)) {
            showTips("请输入新密码");
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            showTips("手机号码格式不正确");
        } else if (code.length() < 4) {
            showTips("请输入4位验证码");
        } else if (pwd.length() < 6) {
            showTips("请输入6位新密码");
        } else {
            try {
                HashMap<String, Object> param = new HashMap<String, Object>();
                // Only the password is encrypted, with AES128Utils keyed by
                // Constanst.LOGIN_PASSWORD_SORT. Mobile, code and userId are sent as typed, and
                // userId is "" when none is stored in preferences.
                param.put("password", AES128Utils.encrypt(pwd, Constanst.LOGIN_PASSWORD_SORT));
                param.put("mobile", phone);
                param.put("verify", code);
                param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
                // On success the current type is forwarded so OpeationSuccessActivity can tell
                // which flow finished, and this screen closes. On failure the server message is
                // shown and the form stays for another try.
                call = HttpUtil.executeBody(ApiUrl.resetPasword, param, new OnResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        Intent intent = new Intent(mContext, OpeationSuccessActivity.class);
                        intent.putExtra(TYPE, type);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        showTips(message);
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a request still pending when the screen is destroyed. It is null if confirm was
        // never reached.
        if (call != null) {
            call.cancel();
        }
    }
}

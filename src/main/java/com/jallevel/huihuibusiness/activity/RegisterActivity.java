/*
 * Runs merchant sign-up. On start it fetches anonymous credentials and keeps them in preferences.
 * A confirm click validates the phone, password and code, then posts the registration with the
 * stored USER_ID. If that succeeds, it logs in with the same phone and password, saves the
 * returned account and finishes with RESULT_OK. The three requests are held in fields so onDestroy
 * can cancel them. If getPU has not stored USER_ID yet, registration sends an empty userId.
 */
package com.jallevel.huihuibusiness.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.config.Constanst;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AES128Utils;
import com.jallevel.baselib.utils.AppUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.PhoneFormatCheckUtils;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.ActivitySkipHelper;
import com.jallevel.huihuibusiness.helper.GetSmsCodeHelper;
import com.jallevel.huihuibusiness.model.User;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 商家注册页
 */

public class RegisterActivity extends BaseNoPresenterActivity {

    /**
     * These fields are filled by the view binder's bind and set back to null by its unbind.
     */
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.btnGetSmsCode)
    Button btnGetSmsCode;
    @Bind(R.id.imgCheck)
    ImageView imgCheck;

    /**
     * Whether the agreement is accepted. It starts true, and clickConfrim refuses to register
     * while it is false.
     */
    private boolean check = true;

    /**
     * These request handles are kept only so onDestroy can cancel them. Each is replaced when its
     * request is made again.
     */
    private Call<?> bizRegisterCall, bizLoginByDevicePasswordCall, ANONYMOUSCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("商家注册", true);
        getPU();
    }

    /**
     * 获取pu
     */
    private void getPU() {
        // No parameters are sent. On success, "p" goes to PASSWORD_KEY and "u" goes to USER_ID. A
        // failure is only logged, so those preferences keep what they held before.
        ANONYMOUSCall = HttpUtil.executeBody(ApiUrl.ANONYMOUS, null, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                LogUtil.e("获取授权成功---");
                String p = result.getData("p").toString();
                String u = result.getData("u").toString();
                SPUtils.setPrefString(mContext, SPConstanst.PASSWORD_KEY, p);
                SPUtils.setPrefString(mContext, SPConstanst.USER_ID, u);
            }

            @Override
            public void onFailure(String message) {
                LogUtil.e("获取pu失败---" + message);
            }
        });
    }

    @OnClick(R.id.tvProtocal)
    void clickProtocal() {
        ActivitySkipHelper.goWebviewActivity(mContext, "入驻协议", ApiUrl.AGREE_MENT);
    }

    @OnClick(R.id.btnConfirm)
    void clickConfrim() {
        // Only the first failing check shows a tip. The order is: each field empty, then phone
        // format, then lengths, then the agreement. For example, password "12345" with code "1234"
        // stops at the password rule, since 5 < 6. Password "123456" with code "123" stops at the
        // code rule.
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        String code = etCode.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            showTips("请输入手机号码");
        } else if (StringUtil.isEmpty(pwd)) {
            showTips("请输入密码");
        } else if (StringUtil.isEmpty(code)) {
            showTips("请输入验证码");
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            showTips("手机号码格式不正确");
        } else if (pwd.length() < 6) {
            showTips("请输入6位以上密码");
        } else if (code.length() < 4) {
            showTips("请输入4位验证码");
        } else if (!check) {
            showTips("加盟商家注册必须阅读并同意平台协议");
        } else {
            try {
                HashMap<String, Object> param = new HashMap<>();
                // Encryption runs before showProgressDialog. If it throws, the empty catch ends
                // the click with no dialog and no request.
                param.put("password", AES128Utils.encrypt(pwd, Constanst.LOGIN_PASSWORD_SORT));
                param.put("mobile", phone);
                param.put("verify", code);
                param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
                showProgressDialog();
                bizRegisterCall = HttpUtil.executeBody(ApiUrl.bizRegister, param, new OnResultListener<Result>() {
                    @Override
                    public void onSuccess(Result object) {
                        // The progress dialog stays open on success, and autoLogin dismisses it
                        // once the login answers.
                        autoLogin();
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissProgressDialog();
                        showTips("注册失败; " + message);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        try {
            final String name = etPhone.getText().toString();
            String pwd = etPwd.getText().toString();
            Map<String, Object> param = new HashMap<>();
            param.put("login", name);
            param.put("password", AES128Utils.encrypt(pwd, Constanst.LOGIN_PASSWORD_SORT));
            // Unlike registration, a missing USER_ID defaults to "0" here.
            param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
            String Imei = AppUtil.getIMEI(mContext);
            // An empty device id is replaced by a fixed placeholder, so deviceId is never empty.
            if (StringUtil.isEmpty(Imei)) {
                Imei = "123456789M";
            }
            param.put("deviceId", Imei);
            bizLoginByDevicePasswordCall = HttpUtil.executeBody(ApiUrl.bizLoginByDevicePassword, param, new OnResultListener<Result>() {
                @Override
                public void onSuccess(Result result) {
                    dismissProgressDialog();
                    User user = result.getData("userMap", User.class);
                    MyAPP.getInstance().setUser(user);
                    // The logged-in account overwrites the anonymous id and key saved by getPU,
                    // and ACCOUNT_TYPE is set to 0. The login name is also saved under a fixed
                    // key.
                    SPUtils.setPrefString(mContext, SPConstanst.USER_ID, "" + user.getId());
                    SPUtils.setPrefString(mContext, SPConstanst.PASSWORD_KEY, user.getPassword());
                    SPUtils.setPrefString(mContext, SPConstanst.TOKEN, user.getToken());
                    SPUtils.setPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0);
                    SPUtils.setPrefString(mContext, "FJIJAIGIDJODKJFD", name);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    // A failed login shows the message and leaves this page open.
                    showTips(message);
                    LogUtil.e("登录失败---" + message);
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.btnGetSmsCode)
    void clickGetSmsCode() {
        // Only the phone is checked here, with the same empty and format rules as clickConfrim.
        String phone = etPhone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            showTips("请输入手机号码");
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            showTips("手机号码格式不正确");
        } else {
            GetSmsCodeHelper.getInstance(btnGetSmsCode, phone).start();
        }
    }

    @OnCheckedChanged(R.id.pwdSwitchButton)
    void onSubscrite(CompoundButton compoundButton) {
        // Checked shows the password as plain text, and unchecked masks it. The cursor is then put
        // back at the end of the text.
        if (compoundButton.isChecked()) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etPwd.setSelection(etPwd.getText().length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request field is null until its request is started, hence the checks.
        if (bizRegisterCall != null) {
            bizRegisterCall.cancel();
        }

        if (bizLoginByDevicePasswordCall != null) {
            bizLoginByDevicePasswordCall.cancel();
        }

        if (ANONYMOUSCall != null) {
            ANONYMOUSCall.cancel();
        }
    }


    @OnClick(R.id.imgCheck)
    void clickCheck() {
        // Toggles the agreement flag and swaps the tick image to match; the grey icon means not
        // accepted.
        if (check) {
            check = false;
            imgCheck.setImageResource(R.mipmap.icon_small_gou_grey);
        } else {
            check = true;
            imgCheck.setImageResource(R.mipmap.icon_small_gou);
        }
    }
}

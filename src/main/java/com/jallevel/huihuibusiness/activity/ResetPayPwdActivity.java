/*
 * Resets the merchant's pay password. initialize shows the masked login and masked mobile. Both
 * the SMS button and the confirm click use the mobile from MyAPP's getUser_2, not the phone
 * field's text. A valid confirm posts the encrypted new password with that mobile, the SMS code
 * and the stored USER_ID. On success the page opens the next screen and finishes; on failure it
 * only shows the message.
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
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.PhoneFormatCheckUtils;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.GetSmsCodeHelper;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 修改支付密码
 */

public class ResetPayPwdActivity extends BaseNoPresenterActivity {

    @Bind(R.id.tvYourLogin)
    TextView tvYourLogin;
    /**
     * This field only displays the masked mobile set in initialize; its text is never read back.
     */
    @Bind(R.id.tvPhone)
    EditText etPhone;
    @Bind(R.id.etSmsCode)
    EditText etSmsCode;
    @Bind(R.id.etNewPwd)
    EditText etNewPwd;
    @Bind(R.id.btnGetSmsCode)
    Button btnGetSmsCode;

    private Call<?> call;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset_pay_pwd;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("修改支付密码", true);
        tvYourLogin.setText("您的账号是:" + FormatUtil.hideMobile(MyAPP.getInstance().getLogin()));
        // getUser_2 must return a user at start-up, because its mobile is read right away.
        etPhone.setText(FormatUtil.hideMobile(MyAPP.getInstance().getUser_2().getMobile()));
    }

    @OnClick(R.id.btnGetSmsCode)
    void clickGetSmsCode() {//获取短信验证码
        // The number comes from the user object, so the empty and format tips are about the stored
        // mobile. The helper gets a third argument, true, which the register page's call does not
        // pass.
        String phone = MyAPP.getInstance().getUser_2().getMobile();
        if (StringUtil.isEmpty(phone)) {
            showTips("请输入手机号码");
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            showTips("手机号码格式不正确");
        } else {
            GetSmsCodeHelper.getInstance(btnGetSmsCode, phone, true).start();
        }
    }

    @OnCheckedChanged(R.id.pwdSwitchButton)
    void onSubscrite(CompoundButton compoundButton) {
        // Checked shows the new password as plain text, and unchecked masks it. The cursor is then
        // put back at the end.
        if (compoundButton.isChecked()) {
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etNewPwd.setSelection(etNewPwd.getText().length());
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {//提交修改
        // Only the first failing rule shows a tip: empty fields first, then phone format, then
        // code length before password length. For example, code "1234" with password "12345" fails
        // the password rule, since 5 < 6.
        String phone = MyAPP.getInstance().getUser_2().getMobile();
        String code = etSmsCode.getText().toString();
        String pwd = etNewPwd.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            showTips("请输入手机号码");
        } else if (StringUtil.isEmpty(code)) {
            showTips("请输入验证码");
        } else if (StringUtil.isEmpty(pwd)) {
            showTips("请输入支付密码");
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            showTips("手机号码格式不正确");
        } else if (code.length() < 4) {
            showTips("请输入4位验证码");
        } else if (pwd.length() < 6) {
            showTips("请输入6位新密码");
        } else {
            try {
                HashMap<String, Object> param = new HashMap<>();
                // The new pay password uses the same encryption key as the login password. If
                // encryption throws, the empty catch drops the click and no request is made.
                param.put("payPassword", AES128Utils.encrypt(pwd, Constanst.LOGIN_PASSWORD_SORT));
                param.put("mobile", phone);
                param.put("verify", code);
                // USER_ID defaults to the empty string if it was never saved.
                param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
                call = HttpUtil.executeBody(ApiUrl.resetPayPassword, param, new OnResultListener<Result>() {
                    @Override
                    public void onSuccess(Result object) {
                        // Callers set "forwardToWithdraw" (with the "bankcard" to withdraw to) to go
                        // on to picking the stores of the withdrawal. Otherwise the generic success
                        // page opens with type 3. The page finishes either way.
                        if (getIntent().getBooleanExtra("forwardToWithdraw", false)) {
                            showTips("修改成功！");
                            Intent intent = new Intent(ResetPayPwdActivity.this, SelectWithDrawStoreActivity.class);
                            intent.putExtra("bankcard", getIntent().getSerializableExtra("bankcard"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, OpeationSuccessActivity.class);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        // No progress dialog is shown for this request, so a failure shows only
                        // the tip and the page stays open for another try.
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
        // call is null until a confirm first passes validation, and only the latest request is
        // cancelled.
        if (call != null) {
            call.cancel();
        }
    }
}

/*
 * Business login screen: clickLogin checks the phone number and password, encrypts the password
 * and posts it with the stored user id and a device id, and on success saves the returned user's
 * id and password value and the entered phone in shared preferences before opening the store
 * chooser and finishing. onResume refills the phone field from that saved number, a switch toggles
 * password visibility, and links open reset-password and registration screens. The pending request
 * is held in call so onDestroyView can cancel it.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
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
import com.jallevel.huihuibusiness.activity.ChangeStoreActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.RegisterActivity;
import com.jallevel.huihuibusiness.activity.ResetPwdActivity;
import com.jallevel.huihuibusiness.model.User;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class BusinessLoginFragment extends BaseNoPresenterFragment {
    /**
     * Request code for the registration screen, matched again in onActivityResult.
     */
    private static int REQUEST_REGISTER = 1;
    @Bind(R.id.tvResetPwd)
    TextView tvResetPwd;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPwd)
    EditText etPwd;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_login;
    }

    @Override
    protected void initialize() {
    }

    @OnClick(R.id.imgDel)
    void clear() {
        etName.setText("");
    }

    @OnCheckedChanged(R.id.pwdSwitchButton)
    void onSubscrite(CompoundButton button) {
        // Checked shows the password as plain text; unchecked masks it.
        if (button.isChecked()) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the password after the display mode changes.
        etPwd.setSelection(etPwd.getText().length());
    }


    // 忘记密码
    @OnClick(R.id.tvResetPwd)
    void clickResetPwd() {
        Intent intent = new Intent(mContext, ResetPwdActivity.class);
        // Passes 4 as the "type" extra to the reset screen.
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    @OnClick(R.id.button)
    void clickLogin() {
        try {
            final String name = etName.getText().toString();
            String pwd = etPwd.getText().toString();
            // Checks run in order and the first failure shows its tip and sends nothing; for
            // example an empty phone gives the first tip, and a well-formed phone with a
            // five-character password gives the length tip.
            if (StringUtil.isEmpty(name)) {
                showTips("手机号码不能为空");
            } else if (!PhoneFormatCheckUtils.isPhoneLegal(name)) {
                showTips("手机号码格式不正确");
            } else if (StringUtil.isEmpty(pwd)) {
                showTips("密码不能为空");
            } else if (pwd.length() < 6) {
                showTips("密码不足6位");
            } else {
                Map<String, Object> param = new HashMap();
                param.put("login", name);
                // Only the encrypted password, using the key from Constanst, is put into the
                // request.
                param.put("password", AES128Utils.encrypt(pwd, Constanst.LOGIN_PASSWORD_SORT));
                // Sends "0" as userId when no id has been saved yet, as on a first login.
                param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
                String imei = AppUtil.getIMEI(mContext);
                // When the IMEI comes back empty, a fixed literal is sent as deviceId instead.
                if (StringUtil.isEmpty(imei)) {
                    imei = "123456789M";
                }
                LogUtil.e("imei是;" + imei);
                param.put("deviceId", imei);
                // Both callbacks below dismiss this dialog, on success and on failure.
                showProgressDialog();
                // The returned call is kept so onDestroyView can cancel it if the view goes away
                // first.
                call = HttpUtil.executeBody(ApiUrl.bizLoginByDevicePassword, param, new OnResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        dismissProgressDialog();
                        User user = result.getData("userMap", User.class);
                        MyAPP.getInstance().setUser(user);
                        LogUtil.e("登录成功---" + user.getId());
                        // The saved id is what the next login sends as userId.
                        SPUtils.setPrefString(mContext, SPConstanst.USER_ID, user.getId() + "");
                        SPUtils.setPrefString(mContext, SPConstanst.PASSWORD_KEY, user.getPassword());
                        SPUtils.setPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0);
                        // Saved under the same key that onResume reads, so the next visit prefills
                        // this phone number.
                        SPUtils.setPrefString(mContext, "FJIJAIGIDJODKJFD", name);
                        Intent intent = new Intent(mContext, ChangeStoreActivity.class);
                        // The user's token goes to the store chooser as the "token" extra.
                        intent.putExtra("token", user.getToken());
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        showTips(message);
                        LogUtil.e("登录失败---" + message);
                        dismissProgressDialog();
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request land here, such as
            // from encryption; errors reported by the server arrive in onFailure instead.
            LogUtil.e("登录失败---" + e.getMessage());
            dismissProgressDialog();
            showTips("登录失败");
        }
    }

    // 商家注册
    @OnClick(R.id.tvBizRegister)
    void clickBizRegister() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        // The result comes back through onActivityResult with REQUEST_REGISTER.
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from registration opens MainActivity and closes this screen; any other
        // result leaves the login screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_REGISTER) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // With nothing saved the default is "", so the field is emptied and the cursor sits at
        // position 0.
        String phone = SPUtils.getPrefString(mContext, "FJIJAIGIDJODKJFD", "");
        etName.setText(phone);
        etName.setSelection(phone.length());
    }

    /**
     * Holds the most recent login request; each new login overwrites it.
     */
    private Call<?> call;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no login was attempted while the view existed.
        if (call != null) {
            call.cancel();
        }
    }
}

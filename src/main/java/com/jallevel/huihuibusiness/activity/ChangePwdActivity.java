/*
 * Password change screen: it shows the masked login account and checks the three password fields
 * locally. It then sends the user id and both passwords, encrypted with AES128Utils, to the modify
 * password endpoint. On success the returned user replaces the app's current user, that user's
 * password goes into preferences, and the success screen opens with type 1. A failure shows the
 * server's message. The request is kept so onDestroy can cancel it.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.config.Constanst;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AES128Utils;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.User;

import java.util.HashMap;

import retrofit2.Call;

public class ChangePwdActivity extends BaseNoPresenterActivity {

    @Bind(R.id.tvYourLogin)
    TextView tvYourLogin;
    @Bind(R.id.etOldPwd)
    EditText etOldPwd;
    @Bind(R.id.etNewPwd)
    EditText etNewPwd;
    @Bind(R.id.etNewPwdConfirm)
    EditText etNewPwdConfirm;

    private Call<?> modifyPasswordCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("修改登录密码", true);
        tvYourLogin.setText("您的账号是:" + FormatUtil.hideMobile(MyAPP.getInstance().getLogin()));
    }

    @OnClick(R.id.tvForgetPwd)
    void clickForgetPwd() {
        Intent intent = new Intent(mContext, ResetPwdActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        String oldPwd = etOldPwd.getText().toString();
        String pwd = etNewPwd.getText().toString();
        String newPwdConfirm = etNewPwdConfirm.getText().toString();
        // Checks run in this order and stop at the first failure, so only one tip shows: empty
        // old, empty new, empty confirm, then a mismatch. Nothing here compares the old password
        // with the new one.
        if (StringUtil.isEmpty(oldPwd)) {
            showTips("请输入原密码");
        } else if (StringUtil.isEmpty(pwd)) {
            showTips("请输入新密码");
        } else if (StringUtil.isEmpty(newPwdConfirm)) {
            showTips("请确认新密码");
        } else if (!pwd.equals(newPwdConfirm)) {
            showTips("两次输入的新密码不匹配");
        } else {
            // Encryption runs before showProgressDialog, so if it throws, control reaches the
            // catch with no dialog left open.
            try {
                HashMap<String, Object> param = new HashMap<>();
                // The user id comes from preferences and is an empty string when none is saved.
                param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
                // Both passwords are encrypted with the same key constant before they leave the
                // device.
                param.put("oldPassword", AES128Utils.encrypt(oldPwd, Constanst.LOGIN_PASSWORD_SORT));
                param.put("newPassword", AES128Utils.encrypt(pwd, Constanst.LOGIN_PASSWORD_SORT));
                showProgressDialog();
                modifyPasswordCall =
                        HttpUtil.executeBody(ApiUrl.modifyPassword, param, new OnResultListener<Result>() {
                            @Override
                            public void onSuccess(Result result) {
                                dismissProgressDialog();
                                // The user is read from the userVO entry of the result, and the
                                // password saved below is the value the server returns, not the
                                // typed text.
                                User user = result.getData("userVO", User.class);
                                MyAPP.getInstance().setUser(user);
                                SPUtils.setPrefString(mContext, SPConstanst.PASSWORD_KEY,
                                                      user.getPassword());
                                Intent intent =
                                        new Intent(mContext, OpeationSuccessActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(String message) {
                                dismissProgressDialog();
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
        // The call is null if no request was sent, and then there is nothing to cancel.
        if (modifyPasswordCall != null) {
            modifyPasswordCall.cancel();
        }
    }
}

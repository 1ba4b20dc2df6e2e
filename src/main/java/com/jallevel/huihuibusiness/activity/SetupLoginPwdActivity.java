/*
 * Screen for setting a login password. It shows the phone number, an SMS code field and a
 * new-password field, with a switch that toggles whether the password is shown in plain text.
 * Confirm opens OpeationSuccessActivity with type 1.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;

public class SetupLoginPwdActivity extends BaseNoPresenterActivity {
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.etSmsCode)
    EditText etSmsCode;
    @Bind(R.id.etNewPwd)
    EditText etNewPwd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setup_login_pwd;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("设置登录密码", true);
    }

    @OnClick(R.id.btnGetSmsCode) void clickGetSmsCode() {

    }

    /**
     * When checked, the password shows as typed; when unchecked, it is masked. The choice follows
     * the button's current state rather than flipping the previous one, so repeated calls with the
     * same state are harmless.
     */
    @OnCheckedChanged(R.id.pwdSwitchButton) void onSubscrite(CompoundButton isCheck) {
        if (isCheck.isChecked()) {
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.btnConfirm) void clickConfirm() {
        Intent intent = new Intent(this, OpeationSuccessActivity.class);
        intent.putExtra("type", 1);
        // This screen is not finished, so going back from the success screen returns here.
        startActivity(intent);
    }
}

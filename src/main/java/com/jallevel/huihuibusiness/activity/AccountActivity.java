/*
 * Account screen that sets its toolbar title and lets each of two rows open its own password
 * screen, one for the login password and one for the payment password.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;

/**
 * 我的账号
 */

public class AccountActivity extends BaseNoPresenterActivity{
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("我的账号",true);
    }
    //修改登录密码
    @OnClick(R.id.changeLoginPwdLayout)
    void clickChangeLoginPwd(){
        // These handlers are reached through the listeners the view binder attaches, so their
        // names must stay in step with it.
        startActivity(new Intent(mContext,ChangePwdActivity.class));
    }
    //修改支付密码
    @OnClick(R.id.changePayPwdLayout)
    void clickChangePayPwd(){
        startActivity(new Intent(mContext,ResetPayPwdActivity.class));
    }
}

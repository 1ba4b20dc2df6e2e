/*
 * Binds ChangePwdActivity's views for ButterKnife. bind stores the account label and the old, new
 * and confirm password fields on the target. It sends debounced clicks on the confirm button to
 * clickConfirm and on the forgot-password text to clickForgetPwd. unbind nulls the four stored
 * fields and leaves the listeners on their views.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes the required lookup fail with the quoted name, so the layout must
        // define every id used here.
        view = (View) finder.findRequiredView(source, R.id.tvYourLogin, "field 'tvYourLogin'");
        target.tvYourLogin = finder.castView(view, R.id.tvYourLogin, "field 'tvYourLogin'");
        view = (View) finder.findRequiredView(source, R.id.etOldPwd, "field 'etOldPwd'");
        target.etOldPwd = finder.castView(view, R.id.etOldPwd, "field 'etOldPwd'");
        view = (View) finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
        target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
        view = (View) finder
                .findRequiredView(source, R.id.etNewPwdConfirm, "field 'etNewPwdConfirm'");
        target.etNewPwdConfirm = finder
                .castView(view, R.id.etNewPwdConfirm, "field 'etNewPwdConfirm'");
        view = (View) finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
        // Debouncing ignores a tap that arrives before the previous one is handled, which helps
        // keep a quick double tap from starting two password changes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvForgetPwd, "method 'clickForgetPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickForgetPwd();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvYourLogin = null;
        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etNewPwdConfirm = null;
    }
}

/*
 * Wires the reset-pay-password page's views to a ResetPayPwdActivity. bind stores five required
 * views in the target's fields and attaches listeners for the SMS button, the password switch and
 * the confirm button. unbind clears those five fields again.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class ResetPayPwdActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.ResetPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvYourLogin, "field 'tvYourLogin'");
    target.tvYourLogin = finder.castView(view, R.id.tvYourLogin, "field 'tvYourLogin'");
    // The view with id tvPhone is stored in the field etPhone. castView fails with the quoted
    // description if that view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.tvPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etSmsCode, "field 'etSmsCode'");
    target.etSmsCode = finder.castView(view, R.id.etSmsCode, "field 'etSmsCode'");
    view = finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.btnGetSmsCode, "field 'btnGetSmsCode' and method 'clickGetSmsCode'");
    target.btnGetSmsCode = finder.castView(view, R.id.btnGetSmsCode, "field 'btnGetSmsCode'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.pwdSwitchButton, "method 'onSubscrite'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSubscrite(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvYourLogin = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.etNewPwd = null;
    target.btnGetSmsCode = null;
  }
}

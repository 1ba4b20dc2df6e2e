/*
 * Attaches SetupLoginPwdActivity to its views. It fills the phone label and the two input fields,
 * routes the password switch's check changes to onSubscrite, and routes the get-code and confirm
 * buttons to their click methods. unbind nulls the three fields again.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class SetupLoginPwdActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.SetupLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if the id is absent from the layout, and the quoted field or
    // method description appears in the error message.
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.etSmsCode, "field 'etSmsCode'");
    target.etSmsCode = finder.castView(view, R.id.etSmsCode, "field 'etSmsCode'");
    view = finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.pwdSwitchButton, "method 'onSubscrite'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            // The new checked state in p1 is not passed on; onSubscrite gets the button itself and
            // reads isChecked, which already holds that new state when this callback runs.
            target.onSubscrite(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btnGetSmsCode, "method 'clickGetSmsCode'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickGetSmsCode();
          }
        });
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickConfirm();
          }
        });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to their
    // views.
    target.tvPhone = null;
    target.etSmsCode = null;
    target.etNewPwd = null;
  }
}

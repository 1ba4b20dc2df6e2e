/*
 * Binds ResetPwdActivity's views into its fields and wires its handlers. bind looks up each
 * required view by id, casts it into the matching field, and attaches listeners: debounced click
 * listeners on the SMS-code and confirm buttons, and a checked-change listener on the password
 * switch. unbind clears the six view fields but leaves the listeners on the views.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id tvPhone goes into the field etPhone, so the id and field names differ. The
    // quoted description only labels the error raised when the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.tvPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etSmsCode, "field 'etSmsCode'");
    target.etSmsCode = finder.castView(view, R.id.etSmsCode, "field 'etSmsCode'");
    view = finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.btnGetSmsCode, "field 'btnGetSmsCode' and method 'clickGetSmsCode'");
    target.btnGetSmsCode = finder.castView(view, R.id.btnGetSmsCode, "field 'btnGetSmsCode'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being handled, so a double tap does not run clickGetSmsCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.pwdTitle, "field 'pwdTitle'");
    target.pwdTitle = finder.castView(view, R.id.pwdTitle, "field 'pwdTitle'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'button' and method 'clickConfirm'");
    target.button = finder.castView(view, R.id.btnConfirm, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    // The switch is not kept in a field. The view is cast to CompoundButton, so the layout must
    // use a CompoundButton subclass for pwdSwitchButton.
    view = finder.findRequiredView(source, R.id.pwdSwitchButton, "method 'onSubscrite'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSubscrite(p0);
      }
    });
  }

  /**
   * Only field references are cleared. The click and checked listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etSmsCode = null;
    target.etNewPwd = null;
    target.btnGetSmsCode = null;
    target.pwdTitle = null;
    target.button = null;
  }
}

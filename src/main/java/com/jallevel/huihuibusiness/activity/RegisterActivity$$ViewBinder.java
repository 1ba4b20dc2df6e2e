/*
 * Wires the register page's views to a RegisterActivity. bind looks up each required view by id,
 * stores five of them in the target's fields, and attaches listeners that pass clicks and the
 * password switch's change on to the target's methods. unbind clears the five stored fields, so
 * the target must not use them after unbinding.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class RegisterActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, and the quoted text names the field or method in
    // that failure. castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btnGetSmsCode, "field 'btnGetSmsCode' and method 'clickGetSmsCode'");
    target.btnGetSmsCode = finder.castView(view, R.id.btnGetSmsCode, "field 'btnGetSmsCode'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so one double tap makes a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.imgCheck, "field 'imgCheck' and method 'clickCheck'");
    target.imgCheck = finder.castView(view, R.id.imgCheck, "field 'imgCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
    // The switch is only cast and never stored. Its change passes the switch itself to
    // onSubscrite, and the new checked state is dropped, so the target reads it from the switch.
    view = finder.findRequiredView(source, R.id.pwdSwitchButton, "method 'onSubscrite'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSubscrite(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvProtocal, "method 'clickProtocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProtocal();
      }
    });
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfrim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfrim();
      }
    });
  }

  /**
   * Only the stored fields are cleared here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etPwd = null;
    target.etCode = null;
    target.btnGetSmsCode = null;
    target.imgCheck = null;
  }
}

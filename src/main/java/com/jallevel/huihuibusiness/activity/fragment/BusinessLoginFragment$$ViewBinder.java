/*
 * Wires the login fragment's views to its fields and handlers: bind looks up each required view in
 * source, stores three of them in the target's fields and attaches click or checked-change
 * listeners that call back into the target, while unbind clears those three fields again.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class BusinessLoginFragment$$ViewBinder<T extends BusinessLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so every view
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvResetPwd, "field 'tvResetPwd' and method 'clickResetPwd'");
    target.tvResetPwd = finder.castView(view, R.id.tvResetPwd, "field 'tvResetPwd'");
    // A debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickResetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    // The switch gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.pwdSwitchButton, "method 'onSubscrite'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSubscrite(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgDel, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clear();
      }
    });
    view = finder.findRequiredView(source, R.id.button, "method 'clickLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBizRegister, "method 'clickBizRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBizRegister();
      }
    });
  }

  /**
   * Only the three field-bound references are nulled; the listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.tvResetPwd = null;
    target.etName = null;
    target.etPwd = null;
  }
}

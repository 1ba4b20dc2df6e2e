/*
 * Connects StaffLoginFragment's six view fields to the layout and wires its listeners. Taps on the
 * reset link, the login button and the delete icon call clickResetPwd, clickLogin and clear, and
 * toggling the password switch calls onSubscrite. Each lookup fails with its quoted description if
 * the id is absent. unbind nulls the six fields, which the fragment's network callbacks check
 * before touching the button.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class StaffLoginFragment$$ViewBinder<T extends StaffLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvResetPwd, "field 'tvResetPwd' and method 'clickResetPwd'");
    target.tvResetPwd = finder.castView(view, R.id.tvResetPwd, "field 'tvResetPwd'");
    // Debounced, so a fast double tap does not run clickResetPwd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickResetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.buttonLogin, "field 'button' and method 'clickLogin'");
    target.button = finder.castView(view, R.id.buttonLogin, "field 'button'");
    // Debouncing keeps a double tap from running clickLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.pwdLayout, "field 'pwdLayout'");
    target.pwdLayout = finder.castView(view, R.id.pwdLayout, "field 'pwdLayout'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    // The switch's checked value is not passed on; onSubscrite reads it from the button itself.
    // The delete icon below gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.pwdSwitchButton, "method 'onSubscrite'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(
            CompoundButton p0,
            boolean p1
          ) {
            target.onSubscrite(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.imgDel, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvResetPwd = null;
    target.etName = null;
    target.etPwd = null;
    target.button = null;
    target.pwdLayout = null;
    target.tvTips = null;
  }
}

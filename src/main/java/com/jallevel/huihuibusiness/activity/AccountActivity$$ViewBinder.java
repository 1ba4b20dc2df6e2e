/*
 * Wires the account screen's two rows to their handlers: bind looks up each row by id in the
 * source, failing if one is absent, and attaches a debouncing click listener that calls the
 * matching method on the target activity.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.changeLoginPwdLayout, "method 'clickChangeLoginPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChangeLoginPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.changePayPwdLayout, "method 'clickChangePayPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChangePayPwd();
      }
    });
  }

  /**
   * Nothing to reset here, since bind stores no views on the target and only attaches listeners.
   */
  @Override public void unbind(T target) {
  }
}

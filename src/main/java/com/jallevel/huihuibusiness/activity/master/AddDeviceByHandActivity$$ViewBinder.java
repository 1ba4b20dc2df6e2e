/*
 * Binds the manual-entry screen's views for ButterKnife. bind looks up the input field and stores
 * it on the activity, then attaches debounced click listeners to the switch-scan and confirm
 * buttons that call the activity's click methods. unbind clears the stored field.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class AddDeviceByHandActivity$$ViewBinder<T extends AddDeviceByHandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etInput, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.etInput, "field 'etInput'");
    // Only a listener is attached here; the button itself is not kept on the activity.
    view = finder.findRequiredView(source, R.id.btnSwitchScan, "method 'clickSwitchScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitchScan();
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

  @Override
  public void unbind(T target) {
    target.etInput = null;
  }
}

/*
 * Connects TakeOutDistanceActivity's distance field, range switch and container layout to its
 * fields. The switch's checked changes go to onNotifySwitch and confirm-button clicks go to
 * clickConfirm. unbind nulls the three field references.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class TakeOutDistanceActivity$$ViewBinder<T extends TakeOutDistanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etDistance, "field 'etDistance'");
    target.etDistance = finder.castView(view, R.id.etDistance, "field 'etDistance'");
    // One lookup serves both the field and the checked-change listener, so the error description
    // names both.
    view = finder.findRequiredView(source, R.id.notifySwitchButton, "field 'notifySwitchButton' and method 'onNotifySwitch'");
    target.notifySwitchButton = finder.castView(view, R.id.notifySwitchButton, "field 'notifySwitchButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked value p1 is dropped. onNotifySwitch reads isChecked from the button.
        target.onNotifySwitch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutE, "field 'layoutE'");
    target.layoutE = finder.castView(view, R.id.layoutE, "field 'layoutE'");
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
    // Only the fields are cleared. Both listeners stay attached.
    target.etDistance = null;
    target.notifySwitchButton = null;
    target.layoutE = null;
  }
}

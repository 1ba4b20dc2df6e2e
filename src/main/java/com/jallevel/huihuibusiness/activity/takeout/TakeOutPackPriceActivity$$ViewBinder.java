/*
 * Looks up the pack-price screen's views by id, stores three of them in the activity's fields and
 * attaches the switch and confirm-button handlers, and unbind later clears those fields.
 * findRequiredView fails at bind time if any listed id is missing from the layout.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class TakeOutPackPriceActivity$$ViewBinder<T extends TakeOutPackPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPackPrice, "field 'etPackPrice'");
    target.etPackPrice = finder.castView(view, R.id.etPackPrice, "field 'etPackPrice'");
    // The checked listener passes on only the button and not the new state, so onNotifySwitch must
    // read isChecked itself.
    view = finder.findRequiredView(source, R.id.notifySwitchButton, "field 'notifySwitchButton' and method 'onNotifySwitch'");
    target.notifySwitchButton = finder.castView(view, R.id.notifySwitchButton, "field 'notifySwitchButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onNotifySwitch(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutE, "field 'layoutE'");
    target.layoutE = finder.castView(view, R.id.layoutE, "field 'layoutE'");
    // The confirm button is bound only to a handler and has no field, so unbind has nothing of it
    // to clear. The debouncing listener ignores clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickConfirm();
        }
      });
  }

  @Override public void unbind(T target) {
    target.etPackPrice = null;
    target.notifySwitchButton = null;
    target.layoutE = null;
  }
}

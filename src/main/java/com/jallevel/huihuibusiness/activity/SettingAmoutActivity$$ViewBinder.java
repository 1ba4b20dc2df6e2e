/*
 * Connects SettingAmoutActivity to its layout. It looks up the amount field, wires the delete and
 * confirm buttons to the activity's click methods, and clears the field again on unbind. The
 * layout must already be set when bind runs, because every lookup is required and throws if the id
 * is missing.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class SettingAmoutActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.SettingAmoutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etAmount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.etAmount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.imgDel, "method 'clickDel'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not call the target twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickDel();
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
    target.etAmount = null;
  }
}

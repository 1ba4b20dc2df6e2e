/*
 * Connects QRCodeActivity's annotated view fields to the inflated layout and routes taps on the
 * amount button to its clickSettingAmount method. unbind later clears those fields again.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class QRCodeActivity$$ViewBinder<T extends QRCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source through the finder, and findRequiredView fails if the layout
   * lacks it. The quoted description names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutView, "field 'layoutView'");
    target.layoutView = finder.castView(view, R.id.layoutView, "field 'layoutView'");
    view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    // The description names both the field and the method because this one view supplies the field
    // and also receives the click handler.
    view = finder.findRequiredView(source, R.id.tvSettingAmount, "field 'tvSettingAmount' and method 'clickSettingAmount'");
    target.tvSettingAmount = finder.castView(view, R.id.tvSettingAmount, "field 'tvSettingAmount'");
    // The debouncing listener drops repeat taps in quick succession, so a double tap cannot open
    // the amount screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSettingAmount();
      }
    });
    view = finder.findRequiredView(source, R.id.imgQrcode, "field 'imgQrcode'");
    target.imgQrcode = finder.castView(view, R.id.imgQrcode, "field 'imgQrcode'");
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.layoutView = null;
    target.tvStoreName = null;
    target.tvAmount = null;
    target.tvSettingAmount = null;
    target.imgQrcode = null;
  }
}

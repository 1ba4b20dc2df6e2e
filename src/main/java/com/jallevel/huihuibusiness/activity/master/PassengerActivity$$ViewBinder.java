/*
 * Binds PassengerActivity to its layout. Each of five text views is looked up once, stored in its
 * field, and given a click listener that calls the matching activity method, so every view is both
 * field and click target. findRequiredView fails with the given description if any id is missing.
 * unbind clears the five fields and leaves the listeners on the views.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class PassengerActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.master.PassengerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports every binding
    // that depends on it.
    view = finder.findRequiredView(source, R.id.tvStatics, "field 'tvStatics' and method 'clickStatics'");
    target.tvStatics = finder.castView(view, R.id.tvStatics, "field 'tvStatics'");
    // Debouncing drops a click that arrives before the previous one is handled, so a fast double
    // tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStatics();
      }
    });
    view = finder.findRequiredView(source, R.id.tvData, "field 'tvData' and method 'clickData'");
    target.tvData = finder.castView(view, R.id.tvData, "field 'tvData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickData();
      }
    });
    view = finder.findRequiredView(source, R.id.tvAnalysis, "field 'tvAnalysis' and method 'clickAnalysis'");
    target.tvAnalysis = finder.castView(view, R.id.tvAnalysis, "field 'tvAnalysis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAnalysis();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'clickSetting'");
    target.tvSetting = finder.castView(view, R.id.tvSetting, "field 'tvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    // tvEdit changes label and meaning per tab; this binder only forwards its clicks to clickEdit.
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'clickEdit'");
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners still hold the activity until the views
   * are released.
   */
  @Override
  public void unbind(T target) {
    target.tvStatics = null;
    target.tvData = null;
    target.tvAnalysis = null;
    target.tvSetting = null;
    target.tvEdit = null;
  }
}

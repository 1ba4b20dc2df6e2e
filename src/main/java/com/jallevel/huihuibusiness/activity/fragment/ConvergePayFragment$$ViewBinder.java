/*
 * Wires ConvergePayFragment's view fields and click handlers to the views in its inflated layout,
 * and clears those fields again on unbind. bind looks up each id through the Finder and casts the
 * view into the matching field. For the three tab views and memu2Layout it also attaches a click
 * listener that calls the fragment's handler. memu2Layout gets only the listener and no field.
 * unbind sets all eleven view fields back to null, so the fragment keeps no views after its view
 * is gone.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class ConvergePayFragment$$ViewBinder<T extends ConvergePayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source. The quoted text names the field or
   * method in that error, so a layout that lacks any of these ids fails here and not later with a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'clickAll'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    // The debouncing listener ignores rapid repeat taps, so a double tap on a tab does not start
    // two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAll();
      }
    });
    view = finder.findRequiredView(source, R.id.tvScanPay, "field 'tvScanPay' and method 'clickScanPay'");
    target.tvScanPay = finder.castView(view, R.id.tvScanPay, "field 'tvScanPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScanPay();
      }
    });
    view = finder.findRequiredView(source, R.id.tvFlow, "field 'tvFlow' and method 'clickFlow'");
    target.tvFlow = finder.castView(view, R.id.tvFlow, "field 'tvFlow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFlow();
      }
    });
    view = finder.findRequiredView(source, R.id.tvStoMoney, "field 'tvStoMoney'");
    target.tvStoMoney = finder.castView(view, R.id.tvStoMoney, "field 'tvStoMoney'");
    // The layout id countNum feeds the field tvCountNum. Renaming either side means editing both
    // this line and the @Bind annotation.
    view = finder.findRequiredView(source, R.id.countNum, "field 'tvCountNum'");
    target.tvCountNum = finder.castView(view, R.id.countNum, "field 'tvCountNum'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvMenu2, "field 'tvMenu2'");
    target.tvMenu2 = finder.castView(view, R.id.tvMenu2, "field 'tvMenu2'");
    view = finder.findRequiredView(source, R.id.tvMenu3, "field 'tvMenu3'");
    target.tvMenu3 = finder.castView(view, R.id.tvMenu3, "field 'tvMenu3'");
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.menuLayout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.menuLayout, "field 'menuLayout'");
    // The view nameSpinner is stored in the field spinner, which the fragment later gives its
    // adapter and selection listener.
    view = finder.findRequiredView(source, R.id.nameSpinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.nameSpinner, "field 'spinner'");
    // This is the only lookup with no field: the view is needed just for its click, which opens
    // the time picker.
    view = finder.findRequiredView(source, R.id.memu2Layout, "method 'clickTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTime();
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on the views and go away with them.
   */
  @Override public void unbind(T target) {
    target.tvAll = null;
    target.tvScanPay = null;
    target.tvFlow = null;
    target.tvStoMoney = null;
    target.tvCountNum = null;
    target.tvName = null;
    target.tvMenu2 = null;
    target.tvMenu3 = null;
    target.layoutNoData = null;
    target.menuLayout = null;
    target.spinner = null;
  }
}

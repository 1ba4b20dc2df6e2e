/*
 * Wires an OrderDetailFragment to its inflated layout. bind looks up each required view by id in
 * source and casts it into the matching field of the target. For clickable views it also attaches
 * a listener that calls the target's handler method. unbind later nulls those same fields. Binding
 * needs the layout to exist already, so it has to run after inflation, and unbind belongs after
 * the view is torn down.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class OrderDetailFragment$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.fragment.OrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports when the id is absent from the layout, so
    // it names both the field and the click method that depend on this view.
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'clickAll'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not start
    // two reloads of the list and summary.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickAll();
      }
    });
    view = finder.findRequiredView(source, R.id.tvScanPay, "field 'tvScanPay' and method 'clickScanPay'");
    target.tvScanPay = finder.castView(view, R.id.tvScanPay, "field 'tvScanPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickScanPay();
      }
    });
    view = finder.findRequiredView(source, R.id.tvFlow, "field 'tvFlow' and method 'clickFlow'");
    target.tvFlow = finder.castView(view, R.id.tvFlow, "field 'tvFlow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickFlow();
      }
    });
    view = finder.findRequiredView(source, R.id.tvStoMoney, "field 'tvStoMoney'");
    target.tvStoMoney = finder.castView(view, R.id.tvStoMoney, "field 'tvStoMoney'");
    // Here the view id and the field name differ: countNum goes into tvCountNum, and further down
    // nameSpinner goes into spinner. The mapping follows the @Bind annotations, so renaming either
    // side means changing both.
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
    view = finder.findRequiredView(source, R.id.nameSpinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.nameSpinner, "field 'spinner'");
    // These two layouts only get click listeners and no field, which is why unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.memu2Layout, "method 'clickTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickTime();
      }
    });
    view = finder.findRequiredView(source, R.id.memu3Layout, "method 'clickMenu3Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickMenu3Layout();
      }
    });
  }

  /**
   * Clears each field that bind assigned, so the fragment drops its references to views of a
   * destroyed layout.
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

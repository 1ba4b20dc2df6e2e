/*
 * Wires SaleReportActivity's annotated view fields to views found in the given source and hooks up
 * its two click handlers. bind must run before the activity touches those fields, and unbind
 * clears them again. Each lookup goes through findRequiredView, so a layout missing one of these
 * ids fails during binding instead of leaving a null field.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class SaleReportActivity$$ViewBinder<T extends SaleReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMenu1, "field 'tvMenu1'");
    target.tvMenu1 = finder.castView(view, R.id.tvMenu1, "field 'tvMenu1'");
    view = finder.findRequiredView(source, R.id.tvMenu3, "field 'tvMenu3'");
    target.tvMenu3 = finder.castView(view, R.id.tvMenu3, "field 'tvMenu3'");
    view = finder.findRequiredView(source, R.id.menu2Layout, "field 'menu2Layout'");
    target.menu2Layout = finder.castView(view, R.id.menu2Layout, "field 'menu2Layout'");
    view = finder.findRequiredView(source, R.id.Spinner2, "field 'Spinner2'");
    target.Spinner2 = finder.castView(view, R.id.Spinner2, "field 'Spinner2'");
    // This view is both stored in a field and made clickable. The debouncing listener drops a
    // click that lands right after another, so a quick double tap does not open the store picker
    // twice.
    view = finder.findRequiredView(source, R.id.menu1layout, "field 'menu1layout' and method 'clickMenu1Layout'");
    target.menu1layout = finder.castView(view, R.id.menu1layout, "field 'menu1layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu1Layout();
      }
    });
    view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
    target.arrow1 = finder.castView(view, R.id.arrow1, "field 'arrow1'");
    // The time menu only gets a listener and no field keeps it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.memu3Layout, "method 'clickSelectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectTime();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvMenu1 = null;
    target.tvMenu3 = null;
    target.menu2Layout = null;
    target.Spinner2 = null;
    target.menu1layout = null;
    target.arrow1 = null;
  }
}

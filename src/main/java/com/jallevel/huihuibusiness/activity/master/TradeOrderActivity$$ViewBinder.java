/*
 * Connects TradeOrderActivity's annotated fields and click handlers to the views in its layout.
 * bind looks each id up in source, casts the view and stores it on the target. unbind clears those
 * same six fields afterwards.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class TradeOrderActivity$$ViewBinder<T extends TradeOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMenu1, "field 'tvMenu1'");
    target.tvMenu1 = finder.castView(view, R.id.tvMenu1, "field 'tvMenu1'");
    view = finder.findRequiredView(source, R.id.tvMenu3, "field 'tvMenu3'");
    target.tvMenu3 = finder.castView(view, R.id.tvMenu3, "field 'tvMenu3'");
    view = finder.findRequiredView(source, R.id.menu2Layout, "field 'menu2Layout'");
    target.menu2Layout = finder.castView(view, R.id.menu2Layout, "field 'menu2Layout'");
    // The Spinner2 id fills the casherSpinner field, so here the field name and the view id
    // differ.
    view = finder.findRequiredView(source, R.id.Spinner2, "field 'casherSpinner'");
    target.casherSpinner = finder.castView(view, R.id.Spinner2, "field 'casherSpinner'");
    // menu1layout is both a field and a click source, which is why its description string names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.menu1layout, "field 'menu1layout' and method 'clickMenu1Layout'");
    target.menu1layout = finder.castView(view, R.id.menu1layout, "field 'menu1layout'");
    // Clicks on the store header go through a debouncing listener and end in clickMenu1Layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu1Layout();
      }
    });
    view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
    target.arrow1 = finder.castView(view, R.id.arrow1, "field 'arrow1'");
    // memu3Layout is looked up only to attach the time-picker click. It has no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.memu3Layout, "method 'clickSelectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectTime();
      }
    });
  }

  /**
   * Only fields are nulled; the listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tvMenu1 = null;
    target.tvMenu3 = null;
    target.menu2Layout = null;
    target.casherSpinner = null;
    target.menu1layout = null;
    target.arrow1 = null;
  }
}

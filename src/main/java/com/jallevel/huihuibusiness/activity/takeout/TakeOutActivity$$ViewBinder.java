/*
 * Connects the views of a TakeOutActivity layout to the activity's fields and click handlers
 * through ButterKnife's Finder. bind looks up each view by id, casts it into the matching field,
 * and attaches debouncing click listeners that call clickRight, clickNoDeal and clickDeal. unbind
 * nulls the six view fields. Until bind runs, those fields stay null.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class TakeOutActivity$$ViewBinder<T extends TakeOutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent from the source,
    // and the description string names the target in that error.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
    target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
    view = finder.findRequiredView(source, R.id.tvNoDeal, "field 'tvNoDeal'");
    target.tvNoDeal = finder.castView(view, R.id.tvNoDeal, "field 'tvNoDeal'");
    view = finder.findRequiredView(source, R.id.tvDeal, "field 'tvDeal'");
    target.tvDeal = finder.castView(view, R.id.tvDeal, "field 'tvDeal'");
    view = finder.findRequiredView(source, R.id.pointNoDeal, "field 'pointNoDeal'");
    target.pointNoDeal = finder.castView(view, R.id.pointNoDeal, "field 'pointNoDeal'");
    view = finder.findRequiredView(source, R.id.pointDeal, "field 'pointDeal'");
    target.pointDeal = finder.castView(view, R.id.pointDeal, "field 'pointDeal'");
    // tvRightText is never stored in a field. Its listener only forwards the clicked view to
    // clickRight.
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickRight'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_deal_header_layout, "method 'clickNoDeal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoDeal();
      }
    });
    view = finder.findRequiredView(source, R.id.deal_header_layout, "method 'clickDeal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeal();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. Listeners set in bind stay on the views.
    target.viewpager = null;
    target.menuTabs = null;
    target.tvNoDeal = null;
    target.tvDeal = null;
    target.pointNoDeal = null;
    target.pointDeal = null;
  }
}

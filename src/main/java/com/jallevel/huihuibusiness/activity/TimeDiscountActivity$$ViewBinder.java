/*
 * Connects the discount screen's layout to its fields and click handlers. bind looks up each view
 * by id from the source, stores five of them on the target, and wraps clicks in debouncing
 * listeners that call the target's handler methods. unbind clears the same five fields but does
 * not remove the click listeners set during bind.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class TimeDiscountActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.TimeDiscountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.discountContainer, "field 'discountContainer'");
    target.discountContainer = finder.castView(view, R.id.discountContainer, "field 'discountContainer'");
    // btnAddDiscount gets both a field and a click handler; the target's clickAdd forwards to
    // clickSpecDiscount, so this button and tvSetting act the same.
    view = finder.findRequiredView(source, R.id.btnAddDiscount, "field 'btnAddDiscount' and method 'clickAdd'");
    target.btnAddDiscount = finder.castView(view, R.id.btnAddDiscount, "field 'btnAddDiscount'");
    // The debouncing listener ignores a second click that arrives before the first is handled,
    // which keeps a double tap from opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'clickSpecDiscount'");
    target.tvSetting = finder.castView(view, R.id.tvSetting, "field 'tvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpecDiscount(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgSelect2, "field 'imgSelect2'");
    target.imgSelect2 = finder.castView(view, R.id.imgSelect2, "field 'imgSelect2'");
    view = finder.findRequiredView(source, R.id.tvFixDiscount, "field 'tvFixDiscount'");
    target.tvFixDiscount = finder.castView(view, R.id.tvFixDiscount, "field 'tvFixDiscount'");
    // tvRightText and fixLayout are bound only for clicks, with no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickHistoryMemory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistoryMemory();
      }
    });
    view = finder.findRequiredView(source, R.id.fixLayout, "method 'clickFixLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFixLayout(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.discountContainer = null;
    target.btnAddDiscount = null;
    target.tvSetting = null;
    target.imgSelect2 = null;
    target.tvFixDiscount = null;
  }
}

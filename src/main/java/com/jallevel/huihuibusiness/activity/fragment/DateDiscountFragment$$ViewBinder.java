/*
 * Finds the time and discount labels by id, and routes clicks on the discount row, the time row
 * and the confirm button to DateDiscountFragment's clickDiscount, clickTimelayout and confirm.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import com.jallevel.huihuibusiness.R;

public class DateDiscountFragment$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.fragment.DateDiscountFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws, naming its field or method, if that id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvFixDiscount, "field 'tvFixDiscount'");
    target.tvFixDiscount = finder.castView(view, R.id.tvFixDiscount, "field 'tvFixDiscount'");
    // Click handlers are set through ButterKnife's debouncing listener, which drops extra clicks
    // that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.preferLayout, "method 'clickDiscount'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickDiscount();
        }
      });
    view = finder.findRequiredView(source, R.id.timeLayout, "method 'clickTimelayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickTimelayout();
        }
      });
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'confirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.confirm();
        }
      });
  }

  /**
   * Only the two label fields are cleared. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvFixDiscount = null;
  }
}

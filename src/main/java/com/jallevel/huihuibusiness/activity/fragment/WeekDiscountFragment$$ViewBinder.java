/*
 * Connects WeekDiscountFragment's two text fields and its three click handlers to the views of its
 * layout. bind stores tvFixDiscount and tvTime in target. It gives preferLayout, timeLayout and
 * btnConfirm debouncing listeners that call clickPreferLayout, clickTimeLayout and confirm. Each
 * id must exist in the layout, or the lookup fails with its description. unbind clears only the
 * two fields, since the clickable layouts are not kept as fields.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class WeekDiscountFragment$$ViewBinder<T extends WeekDiscountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvFixDiscount, "field 'tvFixDiscount'");
    target.tvFixDiscount = finder.castView(view, R.id.tvFixDiscount, "field 'tvFixDiscount'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.preferLayout, "method 'clickPreferLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.clickPreferLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.timeLayout, "method 'clickTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.clickTimeLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvFixDiscount = null;
    target.tvTime = null;
  }
}

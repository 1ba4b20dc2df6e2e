/*
 * Wires the withdraw-store screen's views to its fields and click handlers through ButterKnife's
 * Finder. bind looks up each required view by id, casts it into the matching field on the target,
 * and attaches debouncing click listeners that forward to the screen's select-all and confirm
 * methods. unbind nulls the four view fields so the screen stops holding them.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class SelectWithDrawStoreActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.SelectWithDrawStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.imgSelectAll, "field 'imgSelectAll'");
    target.imgSelectAll = finder.castView(view, R.id.imgSelectAll, "field 'imgSelectAll'");
    view = finder.findRequiredView(source, R.id.tvTipsFee, "field 'tvTipsFee'");
    target.tvTipsFee = finder.castView(view, R.id.tvTipsFee, "field 'tvTipsFee'");
    view = finder.findRequiredView(source, R.id.tvTipsLimit, "field 'tvTipsLimit'");
    target.tvTipsLimit = finder.castView(view, R.id.tvTipsLimit, "field 'tvTipsLimit'");
    // The checkbox and confirm layouts get only a listener and no field; findRequiredView fails
    // with the given description if the id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.checkboxLayout, "method 'clickSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.confirmLayout, "method 'clickConfirmLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirmLayout();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to their views.
    target.tvTotalMoney = null;
    target.imgSelectAll = null;
    target.tvTipsFee = null;
    target.tvTipsLimit = null;
  }
}

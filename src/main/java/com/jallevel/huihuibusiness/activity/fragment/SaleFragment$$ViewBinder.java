/*
 * Attaches the sale screen's coupon row and its label to SaleFragment and sends taps on the row to
 * clickCoupon; unbind clears both references.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class SaleFragment$$ViewBinder<T extends SaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, and the
    // debouncing listener swallows a rapid repeat tap so a double tap does not call clickCoupon
    // twice.
    view = finder.findRequiredView(source, R.id.couponLayout, "field 'couponLayout' and method 'clickCoupon'");
    target.couponLayout = finder.castView(view, R.id.couponLayout, "field 'couponLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCoupon(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCoupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tvCoupon, "field 'tvCoupon'");
  }

  @Override public void unbind(T target) {
    target.couponLayout = null;
    target.tvCoupon = null;
  }
}

/*
 * Connects the coupon dialog's views to its fields and click handlers through ButterKnife's
 * Finder. The add-coupon row and add-coupon button are stored in fields and also get listeners,
 * while the confirm and cancel views get listeners only. Each listener is a
 * DebouncingOnClickListener forwarding to the matching method on the target, and unbind clears the
 * two stored fields.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class SendCouponDialogActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.SendCouponDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemAddConponLayout, "field 'itemAddConponLayout' and method 'clickAddCoupon'");
    target.itemAddConponLayout = finder.castView(view, R.id.itemAddConponLayout, "field 'itemAddConponLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddCoupon();
      }
    });
    // The button calls clickAddCouponn, which on the screen simply calls clickAddCoupon, so both
    // views lead to the same action.
    view = finder.findRequiredView(source, R.id.addCouponButton, "field 'addCouponButton' and method 'clickAddCouponn'");
    target.addCouponButton = finder.castView(view, R.id.addCouponButton, "field 'addCouponButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddCouponn();
      }
    });
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.imgCancel, "method 'clickImgCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImgCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two stored fields are released; the listeners stay on their views.
    target.itemAddConponLayout = null;
    target.addCouponButton = null;
  }
}

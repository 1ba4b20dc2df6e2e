/*
 * Connects a CouponActivity to its layout. The view pager, tab indicator and three tab-title text
 * views are stored in fields, and four other views get debounced click listeners that call the
 * activity's handlers. Three header layouts call clickNotStart, clickInProcess and clickFinish,
 * while the toolbar's right text calls clickAddCoupon with the clicked view. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails during bind rather than leaving a
 * null field.
 */
package com.jallevel.huihuibusiness.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_viewpager, "field 'couponViewpager'");
    target.couponViewpager = finder.castView(view, R.id.coupon_viewpager, "field 'couponViewpager'");
    view = finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
    target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
    view = finder.findRequiredView(source, R.id.tvNotStart, "field 'tvNotStart'");
    target.tvNotStart = finder.castView(view, R.id.tvNotStart, "field 'tvNotStart'");
    view = finder.findRequiredView(source, R.id.tvInProcess, "field 'tvInProcess'");
    target.tvInProcess = finder.castView(view, R.id.tvInProcess, "field 'tvInProcess'");
    view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
    // Header layouts are looked up only to attach click listeners; they are never stored, so
    // unbind has no field to clear for them.
    view = finder.findRequiredView(source, R.id.not_start_header_layout, "method 'clickNotStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickNotStart();
      }
    });
    view = finder.findRequiredView(source, R.id.in_process_header_layout, "method 'clickInProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickInProcess();
      }
    });
    view = finder.findRequiredView(source, R.id.finish_header_layout, "method 'clickFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickAddCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // This is the only handler that receives the clicked view, matching the
        // clickAddCoupon(View) signature.
        target.clickAddCoupon(p0);
      }
    });
  }

  /**
   * Clears only the five stored fields; the four click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.couponViewpager = null;
    target.menuTabs = null;
    target.tvNotStart = null;
    target.tvInProcess = null;
    target.tvFinish = null;
  }
}

/*
 * Binds the marketing list screen. bottomLayout and layoutNoData are looked up, cast and stored on
 * the activity. tvRightText, tvSendCoupon and tvMsgPush get debouncing click listeners: the first
 * calls clickSelectAll with no argument, and the other two pass the tapped view to clickSendCoupon
 * and clickMsgPush. unbind nulls only the two stored fields, since the listeners are not kept in
 * any field of the target.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MemberSaleListActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.MemberSaleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five lookups are required, so the layout must contain every one of these ids or bind
    // fails.
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickSelectAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickSelectAll();
        }
      });
    view = finder.findRequiredView(source, R.id.tvSendCoupon, "method 'clickSendCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The tapped view p0 is handed through unchanged.
          target.clickSendCoupon(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tvMsgPush, "method 'clickMsgPush'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickMsgPush(
            p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.bottomLayout = null;
    target.layoutNoData = null;
  }
}

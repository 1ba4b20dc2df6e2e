/*
 * Binds ReviewActivity's pager, indicator and two tab labels into its fields. It also sets
 * debounced click listeners on the two header layouts, which call clickBusinessLogin and
 * clickStaffLogin. The header layouts themselves are not stored. unbind clears the four view
 * fields and leaves the listeners attached.
 */
package com.jallevel.huihuibusiness.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;

public class ReviewActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.ReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.review_viewpager, "field 'reviewViewpager'");
    target.reviewViewpager = finder.castView(view, R.id.review_viewpager, "field 'reviewViewpager'");
    view = finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
    target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
    view = finder.findRequiredView(source, R.id.tvMemberReview, "field 'tvMemberReview'");
    target.tvMemberReview = finder.castView(view, R.id.tvMemberReview, "field 'tvMemberReview'");
    view = finder.findRequiredView(source, R.id.tvReviewStatistic, "field 'tvReviewStatistic'");
    target.tvReviewStatistic = finder.castView(view, R.id.tvReviewStatistic, "field 'tvReviewStatistic'");
    // This layout only gets a listener. The description names the method so a missing view gives a
    // clear error.
    view = finder.findRequiredView(source, R.id.member_review_header_layout, "method 'clickBusinessLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBusinessLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.review_statistic_header_layout, "method 'clickStaffLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStaffLogin();
      }
    });
  }

  /**
   * Only the four fields are cleared; the header click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.reviewViewpager = null;
    target.menuTabs = null;
    target.tvMemberReview = null;
    target.tvReviewStatistic = null;
  }
}

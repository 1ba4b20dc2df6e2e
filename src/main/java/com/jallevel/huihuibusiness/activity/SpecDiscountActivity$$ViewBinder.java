/*
 * Attaches SpecDiscountActivity to its views. It fills the pager, the tab indicator and the two
 * header labels, and sends clicks on the date and week header layouts to clickDateDiscount and
 * clickWeekDiscount. The click targets are the header layout ids, which are separate from the
 * label ids stored as fields.
 */
package com.jallevel.huihuibusiness.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;

public class SpecDiscountActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.SpecDiscountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id name and the description differ in form (discount_viewpager vs discountViewpager);
    // the description is used only in the error message when the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.discount_viewpager, "field 'discountViewpager'");
    target.discountViewpager = finder.castView(view, R.id.discount_viewpager, "field 'discountViewpager'");
    view = finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
    target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
    view = finder.findRequiredView(source, R.id.tvDateDiscount, "field 'tvDateDiscount'");
    target.tvDateDiscount = finder.castView(view, R.id.tvDateDiscount, "field 'tvDateDiscount'");
    view = finder.findRequiredView(source, R.id.tvWeekDiscount, "field 'tvWeekDiscount'");
    target.tvWeekDiscount = finder.castView(view, R.id.tvWeekDiscount, "field 'tvWeekDiscount'");
    view = finder.findRequiredView(source, R.id.date_discount_header_layout, "method 'clickDateDiscount'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickDateDiscount();
          }
        });
    view = finder.findRequiredView(source, R.id.week_discount_header_layout, "method 'clickWeekDiscount'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickWeekDiscount();
          }
        });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the four view fields; the click listeners set in bind remain on their
    // views.
    target.discountViewpager = null;
    target.menuTabs = null;
    target.tvDateDiscount = null;
    target.tvWeekDiscount = null;
  }
}

/*
 * Connects a FullCutActivity to its layout. bind looks up each required view in source and stores
 * the viewpager, tab indicator and three tab labels in the activity's fields. It also attaches
 * click listeners that forward taps on the three headers and the right title text to the
 * activity's handlers. unbind clears only the stored fields, so it expects bind to have run first.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class FullCutActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.FullCutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, putting the quoted description in
    // the message, so a layout missing any of these ids fails here rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.full_cut_viewpager, "field 'fullCutViewpager'");
    // castView converts the found view to the field's declared type, here ViewPager, and uses the
    // same description if the cast fails.
    target.fullCutViewpager = finder.castView(view, R.id.full_cut_viewpager, "field 'fullCutViewpager'");
    view = finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
    target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
    view = finder.findRequiredView(source, R.id.tvNotStart, "field 'tvNotStart'");
    target.tvNotStart = finder.castView(view, R.id.tvNotStart, "field 'tvNotStart'");
    view = finder.findRequiredView(source, R.id.tvInProcess, "field 'tvInProcess'");
    target.tvInProcess = finder.castView(view, R.id.tvInProcess, "field 'tvInProcess'");
    view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
    // The click targets are the header layouts, not the tvNotStart, tvInProcess and tvFinish
    // labels bound above, so a tap anywhere in a header switches pages.
    view = finder.findRequiredView(source, R.id.not_start_header_layout, "method 'clickNotStart'");
    // A DebouncingOnClickListener ignores further clicks until the current one has been
    // dispatched, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotStart();
      }
    });
    view = finder.findRequiredView(source, R.id.in_process_header_layout, "method 'clickInProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInProcess();
      }
    });
    view = finder.findRequiredView(source, R.id.finish_header_layout, "method 'clickFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickAddCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view; the three header handlers take no
        // arguments.
        target.clickAddCoupon(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind are not removed here, and they still capture target through
    // the final parameter.
    target.fullCutViewpager = null;
    target.menuTabs = null;
    target.tvNotStart = null;
    target.tvInProcess = null;
    target.tvFinish = null;
  }
}

/*
 * Attaches StaffActivity to its views. It fills the lockable pager, the tab indicator and the
 * staff and station labels, and sends clicks on the two header layouts to clickStaffManager and
 * clickStationManager. The pager field is typed LockableViewPager, so castView must find that type
 * at the id.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.widget.LockableViewPager;

public class StaffActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.StaffActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.staff_viewpager, "field 'staffViewpager'");
    target.staffViewpager = finder.castView(view, R.id.staff_viewpager, "field 'staffViewpager'");
    view = finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
    target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
    view = finder.findRequiredView(source, R.id.tvStaff, "field 'tvStaff'");
    target.tvStaff = finder.castView(view, R.id.tvStaff, "field 'tvStaff'");
    view = finder.findRequiredView(source, R.id.tvStation, "field 'tvStation'");
    target.tvStation = finder.castView(view, R.id.tvStation, "field 'tvStation'");
    view = finder.findRequiredView(source, R.id.staff_header_layout, "method 'clickStaffManager'");
    // Each header click goes through a DebouncingOnClickListener, which ignores another click
    // arriving before the previous one has been handled.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickStaffManager();
          }
        });
    view = finder.findRequiredView(source, R.id.station_header_layout, "method 'clickStationManager'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickStationManager();
          }
        });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the listeners set in bind remain on their views.
    target.staffViewpager = null;
    target.menuTabs = null;
    target.tvStaff = null;
    target.tvStation = null;
  }
}

/*
 * Connects a LoginActivity to its layout. bind looks up the viewpager, tab indicator and two tab
 * labels, stores them in the activity's fields, and routes taps on the business and staff header
 * layouts to the matching handlers. unbind clears the stored fields but leaves the click listeners
 * attached.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class LoginActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if login_viewpager is missing from source, naming the field in the
    // message, so layout mismatches surface at bind time.
    view = finder.findRequiredView(source, R.id.login_viewpager, "field 'loginViewpager'");
    target.loginViewpager = finder.castView(view, R.id.login_viewpager, "field 'loginViewpager'");
    view = finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
    target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
    view = finder.findRequiredView(source, R.id.tvBusiness, "field 'tvBusiness'");
    target.tvBusiness = finder.castView(view, R.id.tvBusiness, "field 'tvBusiness'");
    view = finder.findRequiredView(source, R.id.tvStaff, "field 'tvStaff'");
    target.tvStaff = finder.castView(view, R.id.tvStaff, "field 'tvStaff'");
    view = finder.findRequiredView(source, R.id.business_header_layout, "method 'clickBusinessLogin'");
    // The listener sits on the header layout rather than on tvBusiness, so the whole header area
    // is tappable; debouncing drops repeated clicks until the current one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBusinessLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.staff_header_layout, "method 'clickStaffLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStaffLogin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are nulled; the anonymous listeners created in bind still capture
    // target.
    target.loginViewpager = null;
    target.menuTabs = null;
    target.tvBusiness = null;
    target.tvStaff = null;
  }
}

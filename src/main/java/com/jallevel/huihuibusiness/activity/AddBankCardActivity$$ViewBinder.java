/*
 * Binds the add-bank-card layout to its activity: bind finds each required view by id, failing
 * when one is missing, and casts the pager, tab indicator and three title views into the target's
 * fields. It then attaches debouncing click listeners so the three tab headers and the right-hand
 * toolbar text call the target's tab and save handlers. unbind clears the stored view fields so
 * the activity no longer holds them, and leaves the listeners in place.
 */
package com.jallevel.huihuibusiness.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_viewpager, "field 'bankViewpager'");
    // castView checks the found view against the field's type, such as ViewPager or Indicator, and
    // reports the field description on a mismatch.
    target.bankViewpager = finder.castView(view, R.id.bank_viewpager, "field 'bankViewpager'");
    view = finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
    target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
    view = finder.findRequiredView(source, R.id.tvPersion, "field 'tvPersion'");
    target.tvPersion = finder.castView(view, R.id.tvPersion, "field 'tvPersion'");
    view = finder.findRequiredView(source, R.id.tvBusiness, "field 'tvBusiness'");
    target.tvBusiness = finder.castView(view, R.id.tvBusiness, "field 'tvBusiness'");
    view = finder.findRequiredView(source, R.id.tvOther, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tvOther, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.persion_header_layout, "method 'clickPersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPersion();
      }
    });
    view = finder.findRequiredView(source, R.id.business_header_layout, "method 'clickBusiness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBusiness();
      }
    });
    view = finder.findRequiredView(source, R.id.other_header_layout, "method 'clickOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOther();
      }
    });
    // Saving uses the same debouncing listener type as the tab headers, so rapid repeated taps on
    // it are dropped before reaching clickSave.
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override public void unbind(T target) {
    target.bankViewpager = null;
    target.menuTabs = null;
    target.tvPersion = null;
    target.tvBusiness = null;
    target.tvOther = null;
  }
}

/*
 * Binds MineFragment to its inflated layout. bind looks up each id in source, stores four
 * TextViews in the fragment's fields, and gives six views click listeners that call the matching
 * fragment method. unbind clears only those four fields and leaves the listeners on the views.
 * findRequiredView fails with the given description when an id is absent, so the layout must
 * contain all ten ids.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MineFragment$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.master.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each found view is needed only until it is
    // stored or given its listener.
    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tvBusinessTel, "field 'tvBusinessTel'");
    target.tvBusinessTel = finder.castView(view, R.id.tvBusinessTel, "field 'tvBusinessTel'");
    view = finder.findRequiredView(source, R.id.tvSaleTel, "field 'tvSaleTel'");
    target.tvSaleTel = finder.castView(view, R.id.tvSaleTel, "field 'tvSaleTel'");
    // Six views are looked up here only for clicks and have no field, so nothing about them is
    // kept on the target or cleared in unbind.
    view = finder.findRequiredView(source, R.id.accountLayout, "method 'clickAccount'");
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // one rapid double tap calls clickAccount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.huihuiMobileLayout, "method 'clickHuiHuiMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHuiHuiMobile();
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.serverTelLayout, "method 'clickServerTelLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickServerTelLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.aboutUsLayout, "method 'clickAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.checkVersionLayout, "method 'clickCheckVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckVersion();
      }
    });
  }

  /**
   * Only the bound fields are nulled so the fragment no longer holds the views; the click
   * listeners stay attached to those views.
   */
  @Override
  public void unbind(T target) {
    target.tvVersion = null;
    target.tvAccount = null;
    target.tvBusinessTel = null;
    target.tvSaleTel = null;
  }
}

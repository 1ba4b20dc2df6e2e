/*
 * Binds CollectMoneyActivity's views: the pager, tab indicator, POS header and three tab labels go
 * into the target's fields, and three header layouts get debounced click listeners that call
 * clickPaycode, clickStoreCode and clickPoSCode. Every lookup uses findRequiredView, so the layout
 * must contain every id listed.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class CollectMoneyActivity$$ViewBinder<T extends CollectMoneyActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.code_viewpager, "field 'codeViewpager'");
    target.codeViewpager = finder.castView(view, R.id.code_viewpager, "field 'codeViewpager'");
    view = finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
    target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
    // The POS header is both a bound field and a click target, so the same view gets stored and
    // also receives its listener.
    view = finder.findRequiredView(source, R.id.pos_header_layout, "field 'pos_header_layout' and method 'clickPoSCode'");
    target.pos_header_layout = finder.castView(view, R.id.pos_header_layout, "field 'pos_header_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPoSCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPayCode, "field 'tvPayCode'");
    target.tvPayCode = finder.castView(view, R.id.tvPayCode, "field 'tvPayCode'");
    view = finder.findRequiredView(source, R.id.tvStoreCode, "field 'tvStoreCode'");
    target.tvStoreCode = finder.castView(view, R.id.tvStoreCode, "field 'tvStoreCode'");
    view = finder.findRequiredView(source, R.id.tvPOS, "field 'tvPOS'");
    target.tvPOS = finder.castView(view, R.id.tvPOS, "field 'tvPOS'");
    // The pay-code and store-code headers are used only for clicks and are not stored in fields.
    view = finder.findRequiredView(source, R.id.paycode_header_layout, "method 'clickPaycode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaycode();
      }
    });
    view = finder.findRequiredView(source, R.id.storecode_header_layout, "method 'clickStoreCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStoreCode();
      }
    });
  }

  /**
   * Only the six fields are cleared; the click listeners set in bind are not removed here.
   */
  public void unbind(T target) {
    target.codeViewpager = null;
    target.menuTabs = null;
    target.pos_header_layout = null;
    target.tvPayCode = null;
    target.tvStoreCode = null;
    target.tvPOS = null;
  }
}

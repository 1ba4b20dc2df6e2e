/*
 * Binds a BalanceFragment's views by id through the Finder, casts each into the matching field on
 * the target, and attaches debounced click listeners that call the fragment's two click methods.
 * unbind clears the seven view fields. The listeners stay on their views.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

/**
 * The type parameter lets one binder serve BalanceFragment or any subclass of it, since it only
 * touches fields and methods that BalanceFragment declares.
 */
public class BalanceFragment$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.fragment.BalanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field or method in that error, so a layout without any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.wallet, "field 'wallet'");
    target.wallet = finder.castView(view, R.id.wallet, "field 'wallet'");
    view = finder.findRequiredView(source, R.id.cashOut, "field 'cashOut'");
    target.cashOut = finder.castView(view, R.id.cashOut, "field 'cashOut'");
    view = finder.findRequiredView(source, R.id.tvLockTips, "field 'tvLockTips'");
    target.tvLockTips = finder.castView(view, R.id.tvLockTips, "field 'tvLockTips'");
    view = finder.findRequiredView(source, R.id.unSettle, "field 'unSettle'");
    target.unSettle = finder.castView(view, R.id.unSettle, "field 'unSettle'");
    // This one view backs both a field and a click method, so a single lookup serves both and the
    // description names both.
    view = finder.findRequiredView(source, R.id.tvRightNowWithDraw, "field 'tvRightNowWithDraw' and method 'clickRightNowWithDraw'");
    target.tvRightNowWithDraw = finder.castView(view, R.id.tvRightNowWithDraw, "field 'tvRightNowWithDraw'");
    // The debouncing listener drops repeat taps that arrive before the earlier click is handled,
    // so a double tap does not start the withdrawal chain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightNowWithDraw();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
    // tvLockAmountLayout gets only a click listener and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tvLockAmountLayout, "method 'clickLockAmountLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLockAmountLayout();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.wallet = null;
    target.cashOut = null;
    target.tvLockTips = null;
    target.unSettle = null;
    target.tvRightNowWithDraw = null;
    target.layoutNoData = null;
  }
}

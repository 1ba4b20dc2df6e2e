/*
 * Connects the view fields of MemberDetailActivity to the views of its inflated layout, and sends
 * taps on the trade-history row to clickTradeHistory. bind looks up each id through the supplied
 * Finder, casts the view to the field's declared type and stores it on the target. unbind clears
 * the same twelve fields so the target stops holding the views. bind must run after the layout is
 * set, because every lookup here is required.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MemberDetailActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.MemberDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // binding stops at the first missing view instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    // castView casts to the declared field type (ImageView or TextView here). A layout that uses a
    // different widget class for this id fails at this point, and the description names the field.
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDirect, "field 'tvDirect'");
    target.tvDirect = finder.castView(view, R.id.tvDirect, "field 'tvDirect'");
    view = finder.findRequiredView(source, R.id.imgStar, "field 'imgStar'");
    target.imgStar = finder.castView(view, R.id.imgStar, "field 'imgStar'");
    view = finder.findRequiredView(source, R.id.tvStar, "field 'tvStar'");
    target.tvStar = finder.castView(view, R.id.tvStar, "field 'tvStar'");
    view = finder.findRequiredView(source, R.id.tvLastData, "field 'tvLastData'");
    target.tvLastData = finder.castView(view, R.id.tvLastData, "field 'tvLastData'");
    view = finder.findRequiredView(source, R.id.tvDaysPerFreq, "field 'tvDaysPerFreq'");
    target.tvDaysPerFreq = finder.castView(view, R.id.tvDaysPerFreq, "field 'tvDaysPerFreq'");
    view = finder.findRequiredView(source, R.id.tvAvgSpace, "field 'tvAvgSpace'");
    target.tvAvgSpace = finder.castView(view, R.id.tvAvgSpace, "field 'tvAvgSpace'");
    view = finder.findRequiredView(source, R.id.tvAvgMoney, "field 'tvAvgMoney'");
    target.tvAvgMoney = finder.castView(view, R.id.tvAvgMoney, "field 'tvAvgMoney'");
    view = finder.findRequiredView(source, R.id.tvMaxPayMoney, "field 'tvMaxPayMoney'");
    target.tvMaxPayMoney = finder.castView(view, R.id.tvMaxPayMoney, "field 'tvMaxPayMoney'");
    view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    // tradeHistoryLayout has no field on the target. It is looked up only to attach the click
    // handler, and the description names the method so a missing view is reported against
    // clickTradeHistory.
    view = finder.findRequiredView(source, R.id.tradeHistoryLayout, "method 'clickTradeHistory'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap starts the
    // trade-history screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickTradeHistory();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the twelve fields bound above are reset here. The click listener set on
    // tradeHistoryLayout in bind stays attached to that view.
    target.imgHead = null;
    target.tvName = null;
    target.tvDirect = null;
    target.imgStar = null;
    target.tvStar = null;
    target.tvLastData = null;
    target.tvDaysPerFreq = null;
    target.tvAvgSpace = null;
    target.tvAvgMoney = null;
    target.tvMaxPayMoney = null;
    target.tvTotalMoney = null;
    target.tvAmount = null;
  }
}

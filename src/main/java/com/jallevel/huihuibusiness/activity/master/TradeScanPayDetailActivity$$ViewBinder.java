/*
 * Connects TradeScanPayDetailActivity's thirteen annotated view fields to its layout. bind finds
 * each id in source, casts the view to the field's type and assigns it. unbind sets the same
 * thirteen fields back to null. No click handlers are attached on this screen.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class TradeScanPayDetailActivity$$ViewBinder<T extends TradeScanPayDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing view using the description string, so each string names
    // the field it would fill. The two row layouts fetched first are the ones initData hides for
    // source type "2" orders.
    view = finder.findRequiredView(source, R.id.yinshouMoneyLayout, "field 'yinshouMoneyLayout'");
    target.yinshouMoneyLayout = finder.castView(view, R.id.yinshouMoneyLayout, "field 'yinshouMoneyLayout'");
    view = finder.findRequiredView(source, R.id.offSumMoneyLayout, "field 'offSumMoneyLayout'");
    target.offSumMoneyLayout = finder.castView(view, R.id.offSumMoneyLayout, "field 'offSumMoneyLayout'");
    view = finder.findRequiredView(source, R.id.tvOrderType, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tvOrderType, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
    // The tvOrderStatus id fills the tvStatus field, so here the field name and the view id
    // differ.
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvPayTime, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tvPayTime, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.tvAmountTotal, "field 'tvAmountTotal'");
    target.tvAmountTotal = finder.castView(view, R.id.tvAmountTotal, "field 'tvAmountTotal'");
    view = finder.findRequiredView(source, R.id.tvStoMoney, "field 'tvStoMoney'");
    target.tvStoMoney = finder.castView(view, R.id.tvStoMoney, "field 'tvStoMoney'");
    view = finder.findRequiredView(source, R.id.tvPointFee, "field 'tvPointFee'");
    target.tvPointFee = finder.castView(view, R.id.tvPointFee, "field 'tvPointFee'");
    view = finder.findRequiredView(source, R.id.tvAmountOffSum, "field 'tvAmountOffSum'");
    target.tvAmountOffSum = finder.castView(view, R.id.tvAmountOffSum, "field 'tvAmountOffSum'");
    view = finder.findRequiredView(source, R.id.tvOrderMark, "field 'tvOrderMark'");
    target.tvOrderMark = finder.castView(view, R.id.tvOrderMark, "field 'tvOrderMark'");
    view = finder.findRequiredView(source, R.id.tvCasher, "field 'tvCasher'");
    target.tvCasher = finder.castView(view, R.id.tvCasher, "field 'tvCasher'");
    view = finder.findRequiredView(source, R.id.tvRealSum, "field 'tvRealSum'");
    target.tvRealSum = finder.castView(view, R.id.tvRealSum, "field 'tvRealSum'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, so any field added to bind also needs a line
    // here.
    target.yinshouMoneyLayout = null;
    target.offSumMoneyLayout = null;
    target.tvOrderType = null;
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.tvPayTime = null;
    target.tvAmountTotal = null;
    target.tvStoMoney = null;
    target.tvPointFee = null;
    target.tvAmountOffSum = null;
    target.tvOrderMark = null;
    target.tvCasher = null;
    target.tvRealSum = null;
  }
}

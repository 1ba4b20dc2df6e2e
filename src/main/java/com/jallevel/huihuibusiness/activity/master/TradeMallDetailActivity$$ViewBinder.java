/*
 * Connects the views of the order detail screen to the activity's fields and releases them again.
 * bind looks up each layout id in the given source with findRequiredView, which reports a missing
 * view using the quoted field description. castView then assigns that view to the matching field
 * of the target. unbind clears the same thirteen fields that bind set, dropping the activity's
 * references to its view tree.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

/**
 * Typed on T, so it serves TradeMallDetailActivity or any subclass, and writes straight into that
 * class's package-visible fields.
 */
public class TradeMallDetailActivity$$ViewBinder<T extends TradeMallDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
    // The layout id tvOrderStatus feeds the field tvStatus. The description names the field rather
    // than the id, so a missing view here is reported as field 'tvStatus'.
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvOrderName, "field 'tvOrderName'");
    target.tvOrderName = finder.castView(view, R.id.tvOrderName, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.tvOrderPhone, "field 'tvOrderPhone'");
    target.tvOrderPhone = finder.castView(view, R.id.tvOrderPhone, "field 'tvOrderPhone'");
    view = finder.findRequiredView(source, R.id.tvOrderAddr, "field 'tvOrderAddr'");
    target.tvOrderAddr = finder.castView(view, R.id.tvOrderAddr, "field 'tvOrderAddr'");
    view = finder.findRequiredView(source, R.id.tvProductPrice, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tvProductPrice, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tvAdditionalFee, "field 'tvAdditionalFee'");
    target.tvAdditionalFee = finder.castView(view, R.id.tvAdditionalFee, "field 'tvAdditionalFee'");
    view = finder.findRequiredView(source, R.id.tvFreightFee, "field 'tvFreightFee'");
    target.tvFreightFee = finder.castView(view, R.id.tvFreightFee, "field 'tvFreightFee'");
    view = finder.findRequiredView(source, R.id.tvAmountTotal, "field 'tvAmountTotal'");
    target.tvAmountTotal = finder.castView(view, R.id.tvAmountTotal, "field 'tvAmountTotal'");
    view = finder.findRequiredView(source, R.id.tvAmountOffSum, "field 'tvAmountOffSum'");
    target.tvAmountOffSum = finder.castView(view, R.id.tvAmountOffSum, "field 'tvAmountOffSum'");
    view = finder.findRequiredView(source, R.id.tvRealSum, "field 'tvRealSum'");
    target.tvRealSum = finder.castView(view, R.id.tvRealSum, "field 'tvRealSum'");
    // The container is cast to the field's LinearLayout type; the activity later fills it with one
    // inflated row per order item.
    view = finder.findRequiredView(source, R.id.productContainer, "field 'productContainer'");
    target.productContainer = finder.castView(view, R.id.productContainer, "field 'productContainer'");
  }

  @Override
  public void unbind(T target) {
    // After these assignments, any access to the fields, such as a late setText from a response
    // callback, would throw a NullPointerException.
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvOrderName = null;
    target.tvOrderPhone = null;
    target.tvOrderAddr = null;
    target.tvProductPrice = null;
    target.tvAdditionalFee = null;
    target.tvFreightFee = null;
    target.tvAmountTotal = null;
    target.tvAmountOffSum = null;
    target.tvRealSum = null;
    target.productContainer = null;
  }
}

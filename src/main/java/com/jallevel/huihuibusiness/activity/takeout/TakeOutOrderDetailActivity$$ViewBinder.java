/*
 * Binds the takeout order-detail activity's view fields to views in a layout, and clears them
 * again. bind expects source to already contain every listed id. For each id it looks the view up
 * through the finder, casts it to the field's type, and assigns it to the matching field of
 * target. unbind sets each of those same fields back to null. The ids and field names here must
 * stay in step with the @Bind annotations in the activity, or lookups fail at bind time.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

/**
 * The type parameter accepts the activity or a subclass, so the binder only touches fields the
 * activity declares with package access.
 */
public class TakeOutOrderDetailActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.takeout.TakeOutOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field from its third argument when an id is
   * absent from source. A layout missing any one of these views therefore stops binding instead of
   * leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds the view and then casts it; the cast target is inferred from the
    // field's declared type, so a TextView field bound to a non-TextView id fails here.
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tvOrderName, "field 'tvOrderName'");
    target.tvOrderName = finder.castView(view, R.id.tvOrderName, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.tvOrderPhone, "field 'tvOrderPhone'");
    target.tvOrderPhone = finder.castView(view, R.id.tvOrderPhone, "field 'tvOrderPhone'");
    view = finder.findRequiredView(source, R.id.tvOrderAddr, "field 'tvOrderAddr'");
    target.tvOrderAddr = finder.castView(view, R.id.tvOrderAddr, "field 'tvOrderAddr'");
    view = finder.findRequiredView(source, R.id.tvOrderPreTime, "field 'tvOrderPreTime'");
    target.tvOrderPreTime = finder.castView(view, R.id.tvOrderPreTime, "field 'tvOrderPreTime'");
    view = finder.findRequiredView(source, R.id.tvOrderMark, "field 'tvOrderMark'");
    target.tvOrderMark = finder.castView(view, R.id.tvOrderMark, "field 'tvOrderMark'");
    view = finder.findRequiredView(source, R.id.tvAmountTotal, "field 'tvAmountTotal'");
    target.tvAmountTotal = finder.castView(view, R.id.tvAmountTotal, "field 'tvAmountTotal'");
    view = finder.findRequiredView(source, R.id.tvAdditionalFee, "field 'tvAdditionalFee'");
    target.tvAdditionalFee = finder.castView(view, R.id.tvAdditionalFee, "field 'tvAdditionalFee'");
    view = finder.findRequiredView(source, R.id.tvFreightFee, "field 'tvFreightFee'");
    target.tvFreightFee = finder.castView(view, R.id.tvFreightFee, "field 'tvFreightFee'");
    view = finder.findRequiredView(source, R.id.tvAmountOffSum, "field 'tvAmountOffSum'");
    target.tvAmountOffSum = finder.castView(view, R.id.tvAmountOffSum, "field 'tvAmountOffSum'");
    // The field is named menuLayout but is bound to the id bottomLayout; the label string reports
    // the field name, not the id.
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.bottomLayout, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.tvMenu1, "field 'tvMenu1'");
    target.tvMenu1 = finder.castView(view, R.id.tvMenu1, "field 'tvMenu1'");
    view = finder.findRequiredView(source, R.id.tvMenu2, "field 'tvMenu2'");
    target.tvMenu2 = finder.castView(view, R.id.tvMenu2, "field 'tvMenu2'");
    view = finder.findRequiredView(source, R.id.tvMenu3, "field 'tvMenu3'");
    target.tvMenu3 = finder.castView(view, R.id.tvMenu3, "field 'tvMenu3'");
    view = finder.findRequiredView(source, R.id.tvRealSum, "field 'tvRealSum'");
    target.tvRealSum = finder.castView(view, R.id.tvRealSum, "field 'tvRealSum'");
    view = finder.findRequiredView(source, R.id.tvProductPrice, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tvProductPrice, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.productContainer, "field 'productContainer'");
    target.productContainer = finder.castView(view, R.id.productContainer, "field 'productContainer'");
  }

  /**
   * Clearing every field lets the views be released while the activity object lives on, and makes
   * any later use of a field after unbinding read null.
   */
  @Override
  public void unbind(T target) {
    target.tvOrderNo = null;
    target.tvTime = null;
    target.tvOrderStatus = null;
    target.tvOrderName = null;
    target.tvOrderPhone = null;
    target.tvOrderAddr = null;
    target.tvOrderPreTime = null;
    target.tvOrderMark = null;
    target.tvAmountTotal = null;
    target.tvAdditionalFee = null;
    target.tvFreightFee = null;
    target.tvAmountOffSum = null;
    target.menuLayout = null;
    target.tvMenu1 = null;
    target.tvMenu2 = null;
    target.tvMenu3 = null;
    target.tvRealSum = null;
    target.tvProductPrice = null;
    target.productContainer = null;
  }
}

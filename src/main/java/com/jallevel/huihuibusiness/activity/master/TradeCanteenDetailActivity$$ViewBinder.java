/*
 * Looks up each view the order-detail screen uses by its resource id in the source, casts it to
 * the type of the matching field on the target activity, and stores it there. unbind clears those
 * same fields, so the two methods must list the same twelve fields. A field added to the activity
 * needs a lookup in bind and a null assignment in unbind.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

/**
 * The type bound lets bind and unbind write the activity's package-private view fields directly,
 * which works because both classes share a package.
 */
public class TradeCanteenDetailActivity$$ViewBinder<T extends TradeCanteenDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // names the field in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
    // The id here is tvOrderStatus while the field is tvStatus, and the description names the
    // field so an error points at the Java member.
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvTableName, "field 'tvTableName'");
    target.tvTableName = finder.castView(view, R.id.tvTableName, "field 'tvTableName'");
    view = finder.findRequiredView(source, R.id.tvPeopleNum, "field 'tvPeopleNum'");
    target.tvPeopleNum = finder.castView(view, R.id.tvPeopleNum, "field 'tvPeopleNum'");
    view = finder.findRequiredView(source, R.id.tvOpenTableTime, "field 'tvOpenTableTime'");
    target.tvOpenTableTime = finder.castView(view, R.id.tvOpenTableTime, "field 'tvOpenTableTime'");
    view = finder.findRequiredView(source, R.id.tvPayTime, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tvPayTime, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.tvOperator, "field 'tvOperator'");
    target.tvOperator = finder.castView(view, R.id.tvOperator, "field 'tvOperator'");
    view = finder.findRequiredView(source, R.id.tvCasher, "field 'tvCasher'");
    target.tvCasher = finder.castView(view, R.id.tvCasher, "field 'tvCasher'");
    view = finder.findRequiredView(source, R.id.tvAmountTotal, "field 'tvAmountTotal'");
    target.tvAmountTotal = finder.castView(view, R.id.tvAmountTotal, "field 'tvAmountTotal'");
    view = finder.findRequiredView(source, R.id.tvAmountOffSum, "field 'tvAmountOffSum'");
    target.tvAmountOffSum = finder.castView(view, R.id.tvAmountOffSum, "field 'tvAmountOffSum'");
    view = finder.findRequiredView(source, R.id.tvRealSum, "field 'tvRealSum'");
    target.tvRealSum = finder.castView(view, R.id.tvRealSum, "field 'tvRealSum'");
    // The container is cast to LinearLayout, the declared type that initData fills with product
    // rows.
    view = finder.findRequiredView(source, R.id.productContainer, "field 'productContainer'");
    target.productContainer = finder.castView(view, R.id.productContainer, "field 'productContainer'");
  }

  /**
   * Nulling every field drops the activity's references to its views once binding ends.
   */
  @Override public void unbind(T target) {
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.tvTableName = null;
    target.tvPeopleNum = null;
    target.tvOpenTableTime = null;
    target.tvPayTime = null;
    target.tvOperator = null;
    target.tvCasher = null;
    target.tvAmountTotal = null;
    target.tvAmountOffSum = null;
    target.tvRealSum = null;
    target.productContainer = null;
  }
}

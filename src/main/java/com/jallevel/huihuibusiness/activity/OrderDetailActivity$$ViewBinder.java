/*
 * Connects OrderDetailActivity's nine text fields to the views in its hierarchy and releases them
 * again. bind looks each id up in source through the Finder and casts the view to the field's
 * type. unbind nulls the same fields, so the activity keeps no view references afterward.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class OrderDetailActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from source, so
    // a layout without one of these ids stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tvOffType, "field 'tvOffType'");
    target.tvOffType = finder.castView(view, R.id.tvOffType, "field 'tvOffType'");
    view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tvOffSum, "field 'tvOffSum'");
    target.tvOffSum = finder.castView(view, R.id.tvOffSum, "field 'tvOffSum'");
    view = finder.findRequiredView(source, R.id.tvRealSum, "field 'tvRealSum'");
    target.tvRealSum = finder.castView(view, R.id.tvRealSum, "field 'tvRealSum'");
    view = finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tvPayType, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tvPayTime, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tvPayTime, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.tvFaPiao, "field 'tvFaPiao'");
    target.tvFaPiao = finder.castView(view, R.id.tvFaPiao, "field 'tvFaPiao'");
    view = finder.findRequiredView(source, R.id.tvNote, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tvNote, "field 'tvNote'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set; a field added to bind needs a matching line here.
    target.tvOrderNo = null;
    target.tvOffType = null;
    target.tvTotalMoney = null;
    target.tvOffSum = null;
    target.tvRealSum = null;
    target.tvPayType = null;
    target.tvPayTime = null;
    target.tvFaPiao = null;
    target.tvNote = null;
  }
}

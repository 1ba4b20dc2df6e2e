/*
 * Binds CouponFinishFragment's layoutNoData field to the view with that id, failing if the layout
 * lacks it, and sets the field to null on unbind.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class CouponFinishFragment$$ViewBinder<T extends CouponFinishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
  }

  @Override public void unbind(T target) {
    target.layoutNoData = null;
  }
}

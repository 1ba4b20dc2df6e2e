/*
 * On bind, stores the required layoutNoData view from the source in the target's field, failing if
 * the layout lacks it; on unbind, nulls that field.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class DiscountHistoryActivity$$ViewBinder<T extends DiscountHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
  }

  @Override public void unbind(T target) {
    target.layoutNoData = null;
  }
}

/*
 * Connects MemberTradeHistoryActivity to its empty-state layout. bind looks up the required
 * layoutNoData view in source, casts it to RelativeLayout and stores it on the target, and unbind
 * clears that field again.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class MemberTradeHistoryActivity$$ViewBinder<T extends MemberTradeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = (RelativeLayout) finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
  }

  @Override
  public void unbind(T target) {
    target.layoutNoData = null;
  }
}

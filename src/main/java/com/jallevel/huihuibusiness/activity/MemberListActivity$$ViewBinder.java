/*
 * Looks up the required layoutNoData view in the given source, casts it and stores it on the
 * activity's field during bind. unbind sets that field back to null.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class MemberListActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.MemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
  }

  @Override
  public void unbind(T target) {
    target.layoutNoData = null;
  }
}

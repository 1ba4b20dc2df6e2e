/*
 * Looks up FullCutFinishFragment's no-data view by id when bound, and clears that reference on
 * unbind.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import com.jallevel.huihuibusiness.R;

public class FullCutFinishFragment$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.fragment.FullCutFinishFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws, naming the field, if R.id.layoutNoData is absent; otherwise the view is cast to the
    // field's type.
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
  }

  /**
   * Releases the view reference when the fragment's views go away.
   */
  @Override public void unbind(T target) {
    target.layoutNoData = null;
  }
}

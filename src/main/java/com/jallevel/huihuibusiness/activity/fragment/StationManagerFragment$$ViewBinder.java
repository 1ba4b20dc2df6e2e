/*
 * Assigns the view with id defRoleContainer to StationManagerFragment's defRoleContainer field and
 * sends btnAddStation clicks to clickAddStation through a debouncing listener. findRequiredView
 * fails if either view is missing from the layout. unbind nulls the container so the fragment
 * holds no view after teardown.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class StationManagerFragment$$ViewBinder<T extends StationManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.defRoleContainer, "field 'defRoleContainer'");
    target.defRoleContainer = (LinearLayout) finder.castView(view, R.id.defRoleContainer, "field 'defRoleContainer'");
    view = finder.findRequiredView(source, R.id.btnAddStation, "method 'clickAddStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddStation();
      }
    });
  }

  @Override public void unbind(T target) {
    target.defRoleContainer = null;
  }
}

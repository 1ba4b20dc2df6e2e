/*
 * Attaches a debounced click listener to MyStoreActivity's required tvRightText view, which
 * forwards the clicked view to clickAddStore. No fields are bound, so unbind has nothing to clear.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MyStoreActivity$$ViewBinder<T extends MyStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickAddStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddStore(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}

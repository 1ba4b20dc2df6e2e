/*
 * Connects the toolbar's right text view to TakeOutDiliverTimeActivity.clickConfirm through a
 * debouncing click listener. No view is kept in a field, so unbind has nothing to clear.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class TakeOutDiliverTimeActivity$$ViewBinder<T extends TakeOutDiliverTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}

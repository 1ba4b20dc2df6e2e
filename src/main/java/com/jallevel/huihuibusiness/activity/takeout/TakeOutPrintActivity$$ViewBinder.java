/*
 * Connects the right-hand toolbar text view to clickConfirm through a listener that drops rapid
 * repeat clicks. No views are stored in fields, so unbind has nothing to clear.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class TakeOutPrintActivity$$ViewBinder<T extends TakeOutPrintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickConfirm();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}

/*
 * Wires the add-staff button to StaffManagerFragment.clickAddStaff through a debouncing listener,
 * which suppresses rapid repeated taps. unbind has nothing to clear because no view reference is
 * stored on the target.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class StaffManagerFragment$$ViewBinder<T extends StaffManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnAddStaff, "method 'clickAddStaff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddStaff();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}

/*
 * Wires the views of StoreEnvironmentActivity: it binds the addpic_grid GridView to addPicGrid and
 * sends debounced taps on the tvRightText toolbar view to clickSave. Both lookups are required, so
 * a layout lacking either id fails at bind time.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class StoreEnvironmentActivity$$ViewBinder<T extends StoreEnvironmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addpic_grid, "field 'addPicGrid'");
    target.addPicGrid = finder.castView(view, R.id.addpic_grid, "field 'addPicGrid'");
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the grid reference is cleared here; the click listener stays on the tvRightText view.
    target.addPicGrid = null;
  }
}

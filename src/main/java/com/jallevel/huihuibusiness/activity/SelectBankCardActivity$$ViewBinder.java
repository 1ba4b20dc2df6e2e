/*
 * Binds SelectBankCardActivity's views after its layout is set. It looks up itemContainer and
 * assigns it to the target's field. It also attaches debounced click listeners that forward taps
 * on tvRightText to clickEdit and on btnAdd to clickAddBandCard. findRequiredView fails when an id
 * is absent from the layout. unbind only nulls the field and leaves the listeners on the views.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class SelectBankCardActivity$$ViewBinder<T extends SelectBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemContainer, "field 'itemContainer'");
    target.itemContainer = finder.castView(view, R.id.itemContainer, "field 'itemContainer'");
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAdd, "method 'clickAddBandCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBandCard();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.itemContainer = null;
  }
}

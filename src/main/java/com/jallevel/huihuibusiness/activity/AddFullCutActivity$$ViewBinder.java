/*
 * Connects AddFullCutActivity's four fields and three click handlers to the layout. bind finds
 * each view by id in source, casts it and stores it on target, then attaches debounced click
 * listeners that call clickAddNext, clickTime and clickConfrim. unbind sets the four fields back
 * to null; the listeners stay attached.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class AddFullCutActivity$$ViewBinder<T extends AddFullCutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btnAddNext and tvTime are each both a field and a click target, so a single lookup fills the
    // field and also receives the listener.
    view = finder.findRequiredView(source, R.id.btnAddNext, "field 'btnAddNext' and method 'clickAddNext'");
    target.btnAddNext = finder.castView(view, R.id.btnAddNext, "field 'btnAddNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickAddNext();
          
        }
      });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'clickTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickTime();
          
        }
      });
    view = finder.findRequiredView(source, R.id.layoutContainer, "field 'layoutContainer'");
    target.layoutContainer = finder.castView(view, R.id.layoutContainer, "field 'layoutContainer'");
    // The toolbar's right text view is bound only for its click, which starts the save in
    // clickConfrim.
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickConfrim'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickConfrim();
          
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.btnAddNext = null;
    target.etName = null;
    target.tvTime = null;
    target.layoutContainer = null;

  }
}

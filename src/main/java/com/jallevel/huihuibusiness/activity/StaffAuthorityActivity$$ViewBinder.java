/*
 * Wires the staff permission screen's views into StaffAuthorityActivity. bind looks up each
 * required view by id in the source, casts it into the matching field of the target, and hooks the
 * right-hand title text to clickConfirm. unbind nulls the same six fields, so the activity no
 * longer holds the views.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class StaffAuthorityActivity$$ViewBinder<T extends StaffAuthorityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.tvTitle, "field 'titleLabel'");
    // One lookup serves both the rightButton field and the click listener, so its description
    // names both for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tvRightText, "field 'rightButton' and method 'clickConfirm'");
    target.rightButton = finder.castView(view, R.id.tvRightText, "field 'rightButton'");
    // DebouncingOnClickListener filters quick repeat clicks, so one fast double tap does not start
    // two confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickConfirm(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.titleLabel = null;
    target.rightButton = null;
    target.toolbar = null;
  }
}

/*
 * Binds ClipActivity's views: bind finds the ClipZoomImageView for imageView and sends debounced
 * taps on tvRightText to clickConfirm, and unbind clears only the imageView reference.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class ClipActivity$$ViewBinder<T extends ClipActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.src_pic, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.src_pic, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  public void unbind(T target) {
    target.imageView = null;
  }
}

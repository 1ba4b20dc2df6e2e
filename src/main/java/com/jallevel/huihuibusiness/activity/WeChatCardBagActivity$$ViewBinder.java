/*
 * Binds the preview button's click, through a debouncing listener, to the target's clickPreview;
 * there are no view fields, so unbind has nothing to clear.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class WeChatCardBagActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.WeChatCardBagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnPreview, "method 'clickPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPreview();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}

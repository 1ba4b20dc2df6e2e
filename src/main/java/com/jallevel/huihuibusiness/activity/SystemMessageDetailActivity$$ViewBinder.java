/*
 * Looks up the required tvContent view and assigns it to SystemMessageDetailActivity's field, and
 * unbind clears that field; this screen binds no click handlers.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class SystemMessageDetailActivity$$ViewBinder<T extends SystemMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
  }
}

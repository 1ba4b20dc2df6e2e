/*
 * Binds OpeationSuccessActivity's description text and action button. Each required view is looked
 * up in source and cast onto the target's field, and the button also gets a debounced click
 * listener that calls clickOpeartin. unbind nulls both fields.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class OpeationSuccessActivity$$ViewBinder<T extends OpeationSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    // One view object serves as both the btnOpeation field and the click source.
    view = finder.findRequiredView(source, R.id.btnOpeation, "field 'btnOpeation' and method 'clickOpeartin'");
    target.btnOpeation = (Button) finder.castView(view, R.id.btnOpeation, "field 'btnOpeation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpeartin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvDesc = null;
    target.btnOpeation = null;
  }
}

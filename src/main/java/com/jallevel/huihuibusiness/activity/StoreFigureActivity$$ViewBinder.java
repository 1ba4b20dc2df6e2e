/*
 * Connects the views of StoreFigureActivity: it fills selectLayout, imgLayout and imgPreview, and
 * attaches debounced click listeners that call clickSelectPic, clickRightButton and clickDelImg.
 * Each id is looked up as required, so a layout missing any of them fails during binding, and
 * castView checks the view's type for each field.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class StoreFigureActivity$$ViewBinder<T extends StoreFigureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // selectLayout is both a bound field and a click target, so one lookup serves both uses.
    view = finder.findRequiredView(source, R.id.selectLayout, "field 'selectLayout' and method 'clickSelectPic'");
    target.selectLayout = (LinearLayout) finder.castView(view, R.id.selectLayout, "field 'selectLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectPic();
      }
    });
    view = finder.findRequiredView(source, R.id.imgLayout, "field 'imgLayout'");
    target.imgLayout = (RelativeLayout) finder.castView(view, R.id.imgLayout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.imgPreview, "field 'imgPreview'");
    target.imgPreview = (ImageView) finder.castView(view, R.id.imgPreview, "field 'imgPreview'");
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickRightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightButton();
      }
    });
    view = finder.findRequiredView(source, R.id.imgDel, "method 'clickDelImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelImg();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the three fields; the listeners on selectLayout, tvRightText and imgDel stay
    // attached.
    target.selectLayout = null;
    target.imgLayout = null;
    target.imgPreview = null;
  }
}

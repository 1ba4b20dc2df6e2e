/*
 * Attaches SplashActivity to its views. It fills the picture pager, the point indicator and the
 * bottom layout, and sends login and register button clicks to clickLogin and clickRegister
 * through debouncing listeners. unbind nulls the three fields.
 */
package com.jallevel.huihuibusiness.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.baselib.widget.PointView;
import com.jallevel.huihuibusiness.R;

public class SplashActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and castView throws on a type mismatch, both
    // with the quoted description in the message, so a layout change fails at bind time.
    view = finder.findRequiredView(source, R.id.splash_pictures_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.splash_pictures_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.splash_pictures_point, "field 'pointView'");
    target.pointView = finder.castView(view, R.id.splash_pictures_point, "field 'pointView'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'clickLogin'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickLogin();
          }
        });
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'clickRegister'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickRegister();
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.pointView = null;
    target.bottomLayout = null;
  }
}

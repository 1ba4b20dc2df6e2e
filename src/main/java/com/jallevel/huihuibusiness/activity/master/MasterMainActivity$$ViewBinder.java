/*
 * Attaches the bottom-bar and message views of a MasterMainActivity to its fields. It routes each
 * view's clicks, through a debounced listener, to the matching click method. All four views are
 * both a field and a click target, so one lookup serves both. unbind clears the four fields but
 * leaves the listeners set.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MasterMainActivity$$ViewBinder<T extends MasterMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if tvBizStatus is missing from the layout. The same view is cast
    // into the field and then given its listener.
    view = finder.findRequiredView(source, R.id.tvBizStatus, "field 'tvBizStatus' and method 'clickBizStatus'");
    target.tvBizStatus = finder.castView(view, R.id.tvBizStatus, "field 'tvBizStatus'");
    // Clicks go to clickBizStatus, which applies its permission check before switching tabs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBizStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDataCube, "field 'tvDataCube' and method 'clickDataCube'");
    target.tvDataCube = finder.castView(view, R.id.tvDataCube, "field 'tvDataCube'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDataCube();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMine, "field 'tvMine' and method 'clickMine'");
    target.tvMine = finder.castView(view, R.id.tvMine, "field 'tvMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMine();
      }
    });
    view = finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'clickMessage'");
    target.imgMessage = finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvBizStatus = null;
    target.tvDataCube = null;
    target.tvMine = null;
    target.imgMessage = null;
  }
}

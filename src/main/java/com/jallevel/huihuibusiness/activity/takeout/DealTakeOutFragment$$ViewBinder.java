/*
 * Wires DealTakeOutFragment's six text fields to their layout views and routes clicks on the
 * complete, refounding and cancel layouts to the matching fragment methods. Each lookup is
 * required, so bind fails if an id is missing from the inflated layout. unbind clears only the
 * text fields and leaves the click listeners on their views.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class DealTakeOutFragment$$ViewBinder<T extends DealTakeOutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvComplete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tvComplete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.pointComplete, "field 'pointComplete'");
    target.pointComplete = finder.castView(view, R.id.pointComplete, "field 'pointComplete'");
    view = finder.findRequiredView(source, R.id.pointCancel, "field 'pointCancel'");
    target.pointCancel = finder.castView(view, R.id.pointCancel, "field 'pointCancel'");
    view = finder.findRequiredView(source, R.id.tvRefounding, "field 'tvRefounding'");
    target.tvRefounding = finder.castView(view, R.id.tvRefounding, "field 'tvRefounding'");
    view = finder.findRequiredView(source, R.id.pointRefounding, "field 'pointRefounding'");
    target.pointRefounding = finder.castView(view, R.id.pointRefounding, "field 'pointRefounding'");
    // The three layouts are looked up only to attach click handlers and are not stored on the
    // target.
    view = finder.findRequiredView(source, R.id.completeLayout, "method 'clickComplete'");
    // DebouncingOnClickListener ignores clicks that follow another one too closely, so a quick
    // double tap triggers a single tab reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComplete();
      }
    });
    view = finder.findRequiredView(source, R.id.refoundingLayout, "method 'clickRefounding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefounding();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelLayout, "method 'clickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views after its view is gone; the click
    // listeners are not removed here.
    target.tvComplete = null;
    target.tvCancel = null;
    target.pointComplete = null;
    target.pointCancel = null;
    target.tvRefounding = null;
    target.pointRefounding = null;
  }
}

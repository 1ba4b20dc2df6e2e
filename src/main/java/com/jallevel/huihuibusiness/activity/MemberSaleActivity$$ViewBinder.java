/*
 * Attaches click handlers to four required views of the member marketing screen: nearLayout,
 * faithFullLayout, activationLayout and starLayout. Each handler forwards to a matching
 * no-argument method on the activity. Every listener is a DebouncingOnClickListener, so repeated
 * taps in quick succession are dropped. A view missing from the layout makes bind fail. unbind has
 * nothing to clear because no view is stored in a field of the target.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MemberSaleActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.MemberSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target method and only appears in the error raised when the
    // view is absent.
    view = finder.findRequiredView(source, R.id.nearLayout, "method 'clickNearLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickNearLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.faithFullLayout, "method 'clickFaithFullLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickFaithFullLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.activationLayout, "method 'clickActivationLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickActivationLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.starLayout, "method 'clickStarLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickStarLayout();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}

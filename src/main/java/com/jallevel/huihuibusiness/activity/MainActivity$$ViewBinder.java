/*
 * Connects MainActivity's views to its fields and click methods through ButterKnife's Finder. bind
 * looks up each of nine ids in source, casts the view into the matching field on target and, for
 * seven of them, attaches a DebouncingOnClickListener that calls a method on target. unbind sets
 * the same nine fields back to null so the activity stops holding the views.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MainActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that error, so a layout without tvHome stops binding here.
    view = finder.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'onHomeClick'");
    target.tvHome = finder.castView(view, R.id.tvHome, "field 'tvHome'");
    // The debouncing listener lets rapid repeated taps through only once, so the tab switch in
    // onHomeClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMember, "field 'tvMember' and method 'onMemberClick'");
    target.tvMember = finder.castView(view, R.id.tvMember, "field 'tvMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Of all the handlers, only onMemberClick takes the clicked view, so this listener
        // forwards its argument instead of discarding it.
        target.onMemberClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSale, "field 'tvSale' and method 'onSaleClick'");
    target.tvSale = finder.castView(view, R.id.tvSale, "field 'tvSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onMoreClick'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo' and method 'clickImgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImgLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName' and method 'clickStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStoreName();
      }
    });
    // imgAuth is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.imgAuth, "field 'imgAuth'");
    target.imgAuth = finder.castView(view, R.id.imgAuth, "field 'imgAuth'");
    view = finder.findRequiredView(source, R.id.tvChangeStore, "field 'tvChangeStore' and method 'clickChangeStore'");
    target.tvChangeStore = finder.castView(view, R.id.tvChangeStore, "field 'tvChangeStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeStore();
      }
    });
    view = finder.findRequiredView(source, R.id.redPoint, "field 'redPoint'");
    // redPoint is declared as a plain View on the activity, so the found view is assigned directly
    // without castView.
    target.redPoint = view;
  }

  /**
   * Clears exactly the fields bind filled. Any view added to bind must also be nulled here, or the
   * activity keeps a reference to it.
   */
  @Override public void unbind(T target) {
    target.tvHome = null;
    target.tvMember = null;
    target.tvSale = null;
    target.tvMore = null;
    target.imgLogo = null;
    target.tvStoreName = null;
    target.imgAuth = null;
    target.tvChangeStore = null;
    target.redPoint = null;
  }
}

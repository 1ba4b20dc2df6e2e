/*
 * Looks up the fragment's three filter tabs and its empty-state layout in the source view, stores
 * them in the fragment's fields, and sends each tab's clicks to the matching fragment method.
 * unbind clears the same four fields.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MemberReviewFragment$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.fragment.MemberReviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is missing, and its message names both the field and
    // the click method that depend on that id.
    view = finder.findRequiredView(source, R.id.tvBadWait, "field 'tvBadWait' and method 'clickBadWait'");
    target.tvBadWait = finder.castView(view, R.id.tvBadWait, "field 'tvBadWait'");
    // A debouncing listener drops a tap that arrives while an earlier click is still being
    // handled, so a fast double tap on a tab does not trigger two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBadWait();
      }
    });
    view = finder.findRequiredView(source, R.id.tvAllWait, "field 'tvAllWait' and method 'clickAllWait'");
    target.tvAllWait = finder.castView(view, R.id.tvAllWait, "field 'tvAllWait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllWait();
      }
    });
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'clickAll'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAll();
      }
    });
    // This view only gets stored and has no click handler.
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views go once the fragment's view is torn down.
    target.tvBadWait = null;
    target.tvAllWait = null;
    target.tvAll = null;
    target.layoutNoData = null;
  }
}

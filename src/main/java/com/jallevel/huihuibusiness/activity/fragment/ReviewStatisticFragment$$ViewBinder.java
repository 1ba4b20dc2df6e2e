/*
 * Connects a ReviewStatisticFragment's layout views to its fields through ButterKnife's finder,
 * and clears them on unbind. bind looks up each required view by id in the source and casts it
 * into the matching field. No click listeners are attached. unbind nulls all nine fields, so the
 * fragment keeps no view references after its view is destroyed. The fields are usable only
 * between these two calls.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.baselib.widget.RatingBar;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.widget.ProgressView;

public class ReviewStatisticFragment$$ViewBinder<T extends ReviewStatisticFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvComprehensiveScore, "field 'tvComprehensiveScore'");
    target.tvComprehensiveScore = finder.castView(view, R.id.tvComprehensiveScore, "field 'tvComprehensiveScore'");
    view = finder.findRequiredView(source, R.id.tvTotalCount, "field 'tvTotalCount'");
    target.tvTotalCount = finder.castView(view, R.id.tvTotalCount, "field 'tvTotalCount'");
    // Field names do not always follow the ids: ratingBar comes from rating_bar_agv, and
    // progressView1 to progressView6 come from view1 to view6 with the same digit.
    view = finder.findRequiredView(source, R.id.rating_bar_agv, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar_agv, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.view6, "field 'progressView6'");
    target.progressView6 = finder.castView(view, R.id.view6, "field 'progressView6'");
    view = finder.findRequiredView(source, R.id.view5, "field 'progressView5'");
    target.progressView5 = finder.castView(view, R.id.view5, "field 'progressView5'");
    view = finder.findRequiredView(source, R.id.view4, "field 'progressView4'");
    target.progressView4 = finder.castView(view, R.id.view4, "field 'progressView4'");
    view = finder.findRequiredView(source, R.id.view3, "field 'progressView3'");
    target.progressView3 = finder.castView(view, R.id.view3, "field 'progressView3'");
    view = finder.findRequiredView(source, R.id.view2, "field 'progressView2'");
    target.progressView2 = finder.castView(view, R.id.view2, "field 'progressView2'");
    view = finder.findRequiredView(source, R.id.view1, "field 'progressView1'");
    target.progressView1 = finder.castView(view, R.id.view1, "field 'progressView1'");
  }

  /**
   * Nulls every field that bind set; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.tvComprehensiveScore = null;
    target.tvTotalCount = null;
    target.ratingBar = null;
    target.progressView6 = null;
    target.progressView5 = null;
    target.progressView4 = null;
    target.progressView3 = null;
    target.progressView2 = null;
    target.progressView1 = null;
  }
}

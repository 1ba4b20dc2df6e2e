/*
 * Binds the business-status fragment for ButterKnife. bind looks up each required view in the
 * source by id and casts it into the matching fragment field. For the day, month and year tabs it
 * also attaches a debounced listener that calls the fragment's click method. unbind sets every
 * field that bind filled back to null.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class BizStatusFragment$$ViewBinder<T extends BizStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given description if the id is missing from
    // the layout, so a layout lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.mPieChart, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.mPieChart, "field 'mPieChart'");
    // The same view serves as both a field and a click target, so it is cast and stored first and
    // then given its listener.
    view = finder.findRequiredView(source, R.id.tvDaySale, "field 'tvDaySale' and method 'clickDaySale'");
    target.tvDaySale = finder.castView(view, R.id.tvDaySale, "field 'tvDaySale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDaySale();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMonthSale, "field 'tvMonthSale' and method 'clickMonthSale'");
    target.tvMonthSale = finder.castView(view, R.id.tvMonthSale, "field 'tvMonthSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMonthSale();
      }
    });
    view = finder.findRequiredView(source, R.id.tvYearSale, "field 'tvYearSale' and method 'clickYearSale'");
    target.tvYearSale = finder.castView(view, R.id.tvYearSale, "field 'tvYearSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYearSale();
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderCount, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tvOrderCount, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.tvSaleCount, "field 'tvSaleCount'");
    target.tvSaleCount = finder.castView(view, R.id.tvSaleCount, "field 'tvSaleCount'");
    view = finder.findRequiredView(source, R.id.tvBizCount, "field 'tvBizCount'");
    target.tvBizCount = finder.castView(view, R.id.tvBizCount, "field 'tvBizCount'");
    view = finder.findRequiredView(source, R.id.containerLayout, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.containerLayout, "field 'containerLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields set in bind; the listeners stay on the views themselves.
    target.mPieChart = null;
    target.tvDaySale = null;
    target.tvMonthSale = null;
    target.tvYearSale = null;
    target.tvOrderCount = null;
    target.tvSaleCount = null;
    target.tvBizCount = null;
    target.containerLayout = null;
  }
}

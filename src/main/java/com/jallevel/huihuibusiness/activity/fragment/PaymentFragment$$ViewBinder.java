/*
 * Connects a PaymentFragment's layout views to its fields and click handlers through ButterKnife's
 * finder, and clears those fields again on unbind. bind looks up each required view in the source
 * and casts it into the matching fragment field. For the three filter tabs and the two menu
 * containers, it also attaches a debouncing listener that forwards the click to a fragment method.
 * unbind nulls the ten view fields, so the fragment keeps no view references after its view is
 * gone. bind must run before any fragment code reads these fields.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class PaymentFragment$$ViewBinder<T extends PaymentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that ButterKnife uses in its error when a required
   * view is absent from the layout, so a missing id fails here rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'clickAll'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    // The debouncing listener suppresses rapid repeated taps, so one tap on a tab starts one
    // reload instead of several overlapping ones.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAll();
      }
    });
    view = finder.findRequiredView(source, R.id.tvIncome, "field 'tvIncome' and method 'clickIncome'");
    target.tvIncome = finder.castView(view, R.id.tvIncome, "field 'tvIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIncome();
      }
    });
    view = finder.findRequiredView(source, R.id.tvExpend, "field 'tvExpend' and method 'clickExpend'");
    target.tvExpend = finder.castView(view, R.id.tvExpend, "field 'tvExpend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExpend();
      }
    });
    view = finder.findRequiredView(source, R.id.tvInAmount, "field 'tvInAmount'");
    target.tvInAmount = finder.castView(view, R.id.tvInAmount, "field 'tvInAmount'");
    view = finder.findRequiredView(source, R.id.tvOutAmount, "field 'tvOutAmount'");
    target.tvOutAmount = finder.castView(view, R.id.tvOutAmount, "field 'tvOutAmount'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvMenu2, "field 'tvMenu2'");
    target.tvMenu2 = finder.castView(view, R.id.tvMenu2, "field 'tvMenu2'");
    view = finder.findRequiredView(source, R.id.tvMenu3, "field 'tvMenu3'");
    target.tvMenu3 = finder.castView(view, R.id.tvMenu3, "field 'tvMenu3'");
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.menuLayout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.menuLayout, "field 'menuLayout'");
    // memu2Layout and memu3Layout only carry click handlers and have no field, so the view
    // reference is used for the listener and then dropped.
    view = finder.findRequiredView(source, R.id.memu2Layout, "method 'clickMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.memu3Layout, "method 'clickMenu3Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu3Layout();
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners stay attached to the views and go away with
   * the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.tvAll = null;
    target.tvIncome = null;
    target.tvExpend = null;
    target.tvInAmount = null;
    target.tvOutAmount = null;
    target.tvName = null;
    target.tvMenu2 = null;
    target.tvMenu3 = null;
    target.layoutNoData = null;
    target.menuLayout = null;
  }
}

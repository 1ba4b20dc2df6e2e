/*
 * Connects the views of a PassengerAnalysisFragment layout to the fragment's fields and releases
 * them again. bind looks up each id in source through the finder, checks the view against the
 * field's type with castView, and assigns it. The menu1layout view also gets a click listener that
 * calls clickMenu1Layout. unbind clears the same eight fields, so the fragment keeps no view
 * references once its view is gone.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class PassengerAnalysisFragment$$ViewBinder<T extends PassengerAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing instead of handing back null. The description
    // string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tvMenu1, "field 'tvMenu1'");
    target.tvMenu1 = finder.castView(view, R.id.tvMenu1, "field 'tvMenu1'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.menu1layout, "field 'menu1layout' and method 'clickMenu1Layout'");
    target.menu1layout = finder.castView(view, R.id.menu1layout, "field 'menu1layout'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start the store
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu1Layout();
      }
    });
    view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
    target.arrow1 = finder.castView(view, R.id.arrow1, "field 'arrow1'");
    view = finder.findRequiredView(source, R.id.outFlowVal, "field 'outFlowVal'");
    target.outFlowVal = finder.castView(view, R.id.outFlowVal, "field 'outFlowVal'");
    view = finder.findRequiredView(source, R.id.inFlowVal, "field 'inFlowVal'");
    target.inFlowVal = finder.castView(view, R.id.inFlowVal, "field 'inFlowVal'");
    view = finder.findRequiredView(source, R.id.avgTradeVol, "field 'avgTradeVol'");
    target.avgTradeVol = finder.castView(view, R.id.avgTradeVol, "field 'avgTradeVol'");
    view = finder.findRequiredView(source, R.id.pricePerCust, "field 'pricePerCust'");
    target.pricePerCust = finder.castView(view, R.id.pricePerCust, "field 'pricePerCust'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The listener set on the menu1layout view stays
    // on that view.
    target.tvMenu1 = null;
    target.tvTime = null;
    target.menu1layout = null;
    target.arrow1 = null;
    target.outFlowVal = null;
    target.inFlowVal = null;
    target.avgTradeVol = null;
    target.pricePerCust = null;
  }
}

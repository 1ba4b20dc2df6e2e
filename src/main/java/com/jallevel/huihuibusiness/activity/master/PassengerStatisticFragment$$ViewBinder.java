/*
 * Connects a PassengerStatisticFragment's nine view fields to its layout and routes taps on the
 * store menu row to the fragment. bind finds each required view by id and casts it into its field.
 * For menu1layout it also attaches a click listener that calls clickMenu1Layout. unbind nulls the
 * same nine fields. target is declared final so the anonymous listener can capture it.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class PassengerStatisticFragment$$ViewBinder<T extends PassengerStatisticFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMenu1, "field 'tvMenu1'");
    target.tvMenu1 = finder.castView(view, R.id.tvMenu1, "field 'tvMenu1'");
    // The description names both the field and the click method, so an error for a missing view
    // covers both uses of this id.
    view = finder.findRequiredView(source, R.id.menu1layout, "field 'menu1layout' and method 'clickMenu1Layout'");
    target.menu1layout = finder.castView(view, R.id.menu1layout, "field 'menu1layout'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens the store picker
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu1Layout();
      }
    });
    // The remaining views are plain field bindings with no listeners: the arrow icon and the six
    // statistic text views.
    view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
    target.arrow1 = finder.castView(view, R.id.arrow1, "field 'arrow1'");
    view = finder.findRequiredView(source, R.id.outside, "field 'outside'");
    target.outside = finder.castView(view, R.id.outside, "field 'outside'");
    view = finder.findRequiredView(source, R.id.stayTimeAverage, "field 'stayTimeAverage'");
    target.stayTimeAverage = finder.castView(view, R.id.stayTimeAverage, "field 'stayTimeAverage'");
    view = finder.findRequiredView(source, R.id.oldCustomer, "field 'oldCustomer'");
    target.oldCustomer = finder.castView(view, R.id.oldCustomer, "field 'oldCustomer'");
    view = finder.findRequiredView(source, R.id.freshCustomer, "field 'freshCustomer'");
    target.freshCustomer = finder.castView(view, R.id.freshCustomer, "field 'freshCustomer'");
    view = finder.findRequiredView(source, R.id.oldCustomerAddition, "field 'oldCustomerAddition'");
    target.oldCustomerAddition = finder.castView(view, R.id.oldCustomerAddition, "field 'oldCustomerAddition'");
    view = finder.findRequiredView(source, R.id.oldCustomerOutflow, "field 'oldCustomerOutflow'");
    target.oldCustomerOutflow = finder.castView(view, R.id.oldCustomerOutflow, "field 'oldCustomerOutflow'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set. The click listener stays attached to the view itself, but
    // the view is no longer reachable through the fragment.
    target.tvMenu1 = null;
    target.menu1layout = null;
    target.arrow1 = null;
    target.outside = null;
    target.stayTimeAverage = null;
    target.oldCustomer = null;
    target.freshCustomer = null;
    target.oldCustomerAddition = null;
    target.oldCustomerOutflow = null;
  }
}

/*
 * Connects the nineteen views of a PassengerDataFragment layout to the fragment's fields, and
 * releases them again. There are five PieChart fields, the store selector row with its label, time
 * label and arrow, and ten figure labels. bind resolves each id in source through the finder,
 * checks it against the field's declared type with castView, and assigns it. It also attaches a
 * debounced click listener on menu1layout that calls clickMenu1Layout. unbind sets every field
 * back to null so the fragment holds no views after its view is destroyed.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class PassengerDataFragment$$ViewBinder<T extends PassengerDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so each id must exist in the inflated layout or binding
    // fails. castView then checks that the found view fits the field's type, here PieChart.
    view = finder.findRequiredView(source, R.id.pieChartRenKe, "field 'pieChartRenKe'");
    target.pieChartRenKe = finder.castView(view, R.id.pieChartRenKe, "field 'pieChartRenKe'");
    view = finder.findRequiredView(source, R.id.pieChartInOut, "field 'pieChartInOut'");
    target.pieChartInOut = finder.castView(view, R.id.pieChartInOut, "field 'pieChartInOut'");
    view = finder.findRequiredView(source, R.id.pieChartTiaoZhu, "field 'pieChartTiaoZhu'");
    target.pieChartTiaoZhu = finder.castView(view, R.id.pieChartTiaoZhu, "field 'pieChartTiaoZhu'");
    view = finder.findRequiredView(source, R.id.pieChartXinLao, "field 'pieChartXinLao'");
    target.pieChartXinLao = finder.castView(view, R.id.pieChartXinLao, "field 'pieChartXinLao'");
    view = finder.findRequiredView(source, R.id.pieChartXinLiu, "field 'pieChartXinLiu'");
    target.pieChartXinLiu = finder.castView(view, R.id.pieChartXinLiu, "field 'pieChartXinLiu'");
    // These four selector ids carry the same names the analysis fragment binds. The layout for
    // this fragment must define them as well.
    view = finder.findRequiredView(source, R.id.tvMenu1, "field 'tvMenu1'");
    target.tvMenu1 = finder.castView(view, R.id.tvMenu1, "field 'tvMenu1'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    // The description names both the field and the click method because this one view serves both.
    // It only appears in a failure message.
    view = finder.findRequiredView(source, R.id.menu1layout, "field 'menu1layout' and method 'clickMenu1Layout'");
    target.menu1layout = finder.castView(view, R.id.menu1layout, "field 'menu1layout'");
    // The listener captures target, so taps call clickMenu1Layout on the fragment instance passed
    // to bind. Rapid repeat taps are dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu1Layout();
      }
    });
    view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
    target.arrow1 = finder.castView(view, R.id.arrow1, "field 'arrow1'");
    // The figure labels follow. Each is a TextView that the fragment fills beside its chart.
    view = finder.findRequiredView(source, R.id.outside, "field 'outside'");
    target.outside = finder.castView(view, R.id.outside, "field 'outside'");
    view = finder.findRequiredView(source, R.id.inside, "field 'inside'");
    target.inside = finder.castView(view, R.id.inside, "field 'inside'");
    view = finder.findRequiredView(source, R.id.instore, "field 'instore'");
    target.instore = finder.castView(view, R.id.instore, "field 'instore'");
    view = finder.findRequiredView(source, R.id.bounce, "field 'bounce'");
    target.bounce = finder.castView(view, R.id.bounce, "field 'bounce'");
    // bounce1 and instore1 are separate views with their own ids, even though the fragment fills
    // them with the same values as bounce and instore.
    view = finder.findRequiredView(source, R.id.bounce1, "field 'bounce1'");
    target.bounce1 = finder.castView(view, R.id.bounce1, "field 'bounce1'");
    view = finder.findRequiredView(source, R.id.instore1, "field 'instore1'");
    target.instore1 = finder.castView(view, R.id.instore1, "field 'instore1'");
    view = finder.findRequiredView(source, R.id.oldCustomer, "field 'oldCustomer'");
    target.oldCustomer = finder.castView(view, R.id.oldCustomer, "field 'oldCustomer'");
    view = finder.findRequiredView(source, R.id.freshCustomer, "field 'freshCustomer'");
    target.freshCustomer = finder.castView(view, R.id.freshCustomer, "field 'freshCustomer'");
    view = finder.findRequiredView(source, R.id.oldCustomerAddition, "field 'oldCustomerAddition'");
    target.oldCustomerAddition = finder.castView(view, R.id.oldCustomerAddition, "field 'oldCustomerAddition'");
    view = finder.findRequiredView(source, R.id.oldCustomerOutflow, "field 'oldCustomerOutflow'");
    target.oldCustomerOutflow = finder.castView(view, R.id.oldCustomerOutflow, "field 'oldCustomerOutflow'");
  }

  /**
   * Clears all nineteen fields that bind set, in the same order. The click listener stays on the
   * menu1layout view itself.
   */
  @Override
  public void unbind(T target) {
    target.pieChartRenKe = null;
    target.pieChartInOut = null;
    target.pieChartTiaoZhu = null;
    target.pieChartXinLao = null;
    target.pieChartXinLiu = null;
    target.tvMenu1 = null;
    target.tvTime = null;
    target.menu1layout = null;
    target.arrow1 = null;
    target.outside = null;
    target.inside = null;
    target.instore = null;
    target.bounce = null;
    target.bounce1 = null;
    target.instore1 = null;
    target.oldCustomer = null;
    target.freshCustomer = null;
    target.oldCustomerAddition = null;
    target.oldCustomerOutflow = null;
  }
}

/*
 * Wires the fragment's layout to its fields and click handlers. bind looks up each view by id in
 * the source, casts it to the field's type and stores it on the target, and attaches debounced
 * click listeners that call the target's handler methods. unbind clears the stored view references
 * again, so bind must run once the layout exists and unbind once it is torn down. The binder keeps
 * no state of its own; everything it touches lives on the target fragment.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.jallevel.huihuibusiness.R;

public class DataCubeFragment$$ViewBinder<T extends DataCubeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes findRequiredView fail, and the description
   * string names the field or method for that error. The single view variable is reused for each
   * lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMenu1, "field 'tvMenu1'");
    target.tvMenu1 = finder.castView(view, R.id.tvMenu1, "field 'tvMenu1'");
    view = finder.findRequiredView(source, R.id.tvMenu3, "field 'tvMenu3'");
    target.tvMenu3 = finder.castView(view, R.id.tvMenu3, "field 'tvMenu3'");
    // menu1layout is both stored as a field and given a click handler, so one lookup serves both
    // uses, and the description names both.
    view = finder.findRequiredView(source, R.id.menu1layout, "field 'menu1layout' and method 'clickMenu1Layout'");
    target.menu1layout = finder.castView(view, R.id.menu1layout, "field 'menu1layout'");
    // DebouncingOnClickListener swallows a second click that arrives right after the first, so a
    // quick double tap opens the store picker once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMenu1Layout();
      }
    });
    view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
    target.arrow1 = finder.castView(view, R.id.arrow1, "field 'arrow1'");
    view = finder.findRequiredView(source, R.id.mPieChart, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.mPieChart, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.chartViewLayout, "field 'chartViewLayout'");
    target.chartViewLayout = finder.castView(view, R.id.chartViewLayout, "field 'chartViewLayout'");
    view = finder.findRequiredView(source, R.id.payTypeContainer, "field 'payTypeContainer'");
    target.payTypeContainer = finder.castView(view, R.id.payTypeContainer, "field 'payTypeContainer'");
    view = finder.findRequiredView(source, R.id.tvBizTotalMoney, "field 'tvBizTotalMoney'");
    target.tvBizTotalMoney = finder.castView(view, R.id.tvBizTotalMoney, "field 'tvBizTotalMoney'");
    view = finder.findRequiredView(source, R.id.tvKeDanTotal, "field 'tvKeDanTotal'");
    target.tvKeDanTotal = finder.castView(view, R.id.tvKeDanTotal, "field 'tvKeDanTotal'");
    // From here on the views are only click targets: each gets a listener but no field, which is
    // why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tradeOrderLayout, "method 'clickTradeOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTradeOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.memberReportLayout, "method 'clickMemberReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMemberReport();
      }
    });
    view = finder.findRequiredView(source, R.id.saleReportLayout, "method 'clickSaleReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSaleReport();
      }
    });
    view = finder.findRequiredView(source, R.id.dayReportLayout, "method 'clickDayReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDayReport();
      }
    });
    view = finder.findRequiredView(source, R.id.monthReportLayout, "method 'clickMonthReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMonthReport();
      }
    });
    view = finder.findRequiredView(source, R.id.statisticLayout, "method 'clickStatistic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickStatistic();
      }
    });
    view = finder.findRequiredView(source, R.id.analysisLayout, "method 'clickAnalysis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAnalysis();
      }
    });
    // The id memu3Layout is used as it stands; its handler opens the time picker, while
    // menu1layout opens the store picker.
    view = finder.findRequiredView(source, R.id.memu3Layout, "method 'clickSelectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSelectTime();
      }
    });
  }

  /**
   * Nulls only the nine fields set in bind, so the fragment no longer holds those views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvMenu1 = null;
    target.tvMenu3 = null;
    target.menu1layout = null;
    target.arrow1 = null;
    target.mPieChart = null;
    target.chartViewLayout = null;
    target.payTypeContainer = null;
    target.tvBizTotalMoney = null;
    target.tvKeDanTotal = null;
  }
}

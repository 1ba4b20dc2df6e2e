/*
 * Connects the views of a DataCubeActivity to its fields and click methods, and clears those
 * fields again. bind looks up eleven views by id in the source, casts each to its field's type and
 * stores it on the target. Seven of them, the three period tabs and the four measure tabs, also
 * get a listener that calls the matching method. tvRate, dataCubeView and the two legend labels
 * are only stored. unbind nulls all eleven fields.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.widget.DataCubeView;

public class DataCubeActivity$$ViewBinder<T extends DataCubeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can call back into it. The single view variable is
   * reused for every lookup, so each listener is attached right after its own lookup, before view
   * is reassigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method if the layout has no
    // tvToday, instead of returning null.
    view = finder.findRequiredView(source, R.id.tvToday, "field 'tvToday' and method 'clickToday'");
    target.tvToday = finder.castView(view, R.id.tvToday, "field 'tvToday'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap gives a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToday();
      }
    });
    view = finder.findRequiredView(source, R.id.tvWeek, "field 'tvWeek' and method 'clickWeek'");
    target.tvWeek = finder.castView(view, R.id.tvWeek, "field 'tvWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeek();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'clickMonth'");
    target.tvMonth = finder.castView(view, R.id.tvMonth, "field 'tvMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTurnover, "field 'tvTurnover' and method 'clickTurnover'");
    target.tvTurnover = finder.castView(view, R.id.tvTurnover, "field 'tvTurnover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTurnover();
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum' and method 'clickClickOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClickOrderNum();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMemberNum, "field 'tvMemberNum' and method 'clickMemberNum'");
    target.tvMemberNum = finder.castView(view, R.id.tvMemberNum, "field 'tvMemberNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMemberNum();
      }
    });
    view = finder.findRequiredView(source, R.id.tvUnitPrice, "field 'tvUnitPrice' and method 'clickUnitPrice'");
    target.tvUnitPrice = finder.castView(view, R.id.tvUnitPrice, "field 'tvUnitPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnitPrice();
      }
    });
    // The remaining four views are only stored; clicks on them are not handled here.
    view = finder.findRequiredView(source, R.id.tvRate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tvRate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.dataCubeView, "field 'dataCubeView'");
    target.dataCubeView = finder.castView(view, R.id.dataCubeView, "field 'dataCubeView'");
    view = finder.findRequiredView(source, R.id.tvLToday, "field 'tvLToday'");
    target.tvLToday = finder.castView(view, R.id.tvLToday, "field 'tvLToday'");
    view = finder.findRequiredView(source, R.id.tvLLastDay, "field 'tvLLastDay'");
    target.tvLLastDay = finder.castView(view, R.id.tvLLastDay, "field 'tvLLastDay'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views and
   * still refer to target.
   */
  @Override public void unbind(T target) {
    target.tvToday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvTurnover = null;
    target.tvOrderNum = null;
    target.tvMemberNum = null;
    target.tvUnitPrice = null;
    target.tvRate = null;
    target.dataCubeView = null;
    target.tvLToday = null;
    target.tvLLastDay = null;
  }
}

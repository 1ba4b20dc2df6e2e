/*
 * Attaches the day-report screen's views to the fields of a DayReportActivity and wires two click
 * handlers to it. bind must run before the activity reads any bound field. It looks up each view
 * by resource id in source, casts it into the matching field, and sets debounced click listeners
 * that forward to activity methods. unbind clears the same thirteen fields but leaves both
 * listeners on their views.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class DayReportActivity$$ViewBinder<T extends DayReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so every id looked up here must exist
    // in the inflated layout. The quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.tvMenu1, "field 'tvMenu1'");
    target.tvMenu1 = finder.castView(view, R.id.tvMenu1, "field 'tvMenu1'");
    view = finder.findRequiredView(source, R.id.tvMenu3, "field 'tvMenu3'");
    target.tvMenu3 = finder.castView(view, R.id.tvMenu3, "field 'tvMenu3'");
    view = finder.findRequiredView(source, R.id.menu2Layout, "field 'menu2Layout'");
    target.menu2Layout = finder.castView(view, R.id.menu2Layout, "field 'menu2Layout'");
    // The view id Spinner2 fills the field casherSpinner; the two names differ, and the string
    // only labels errors.
    view = finder.findRequiredView(source, R.id.Spinner2, "field 'casherSpinner'");
    target.casherSpinner = finder.castView(view, R.id.Spinner2, "field 'casherSpinner'");
    view = finder.findRequiredView(source, R.id.recAmount, "field 'recAmount'");
    target.recAmount = finder.castView(view, R.id.recAmount, "field 'recAmount'");
    view = finder.findRequiredView(source, R.id.realAmount, "field 'realAmount'");
    target.realAmount = finder.castView(view, R.id.realAmount, "field 'realAmount'");
    view = finder.findRequiredView(source, R.id.cashPayAmount, "field 'cashPayAmount'");
    target.cashPayAmount = finder.castView(view, R.id.cashPayAmount, "field 'cashPayAmount'");
    view = finder.findRequiredView(source, R.id.scanPayAmount, "field 'scanPayAmount'");
    target.scanPayAmount = finder.castView(view, R.id.scanPayAmount, "field 'scanPayAmount'");
    view = finder.findRequiredView(source, R.id.memPayAmount, "field 'memPayAmount'");
    target.memPayAmount = finder.castView(view, R.id.memPayAmount, "field 'memPayAmount'");
    view = finder.findRequiredView(source, R.id.diffAmount, "field 'diffAmount'");
    target.diffAmount = finder.castView(view, R.id.diffAmount, "field 'diffAmount'");
    view = finder.findRequiredView(source, R.id.backupCash, "field 'backupCash'");
    target.backupCash = finder.castView(view, R.id.backupCash, "field 'backupCash'");
    view = finder.findRequiredView(source, R.id.submitAmount, "field 'submitAmount'");
    target.submitAmount = finder.castView(view, R.id.submitAmount, "field 'submitAmount'");
    view = finder.findRequiredView(source, R.id.tvPOS, "field 'tvPOS'");
    target.tvPOS = finder.castView(view, R.id.tvPOS, "field 'tvPOS'");
    // memu3Layout is looked up only for its click, and no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.memu3Layout, "method 'clickSelectTime'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // clickSelectTime once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectTime();
      }
    });
    // The store-picker row is also bound only for its click, with the same debouncing.
    view = finder.findRequiredView(source, R.id.menu1layout, "method 'clickMenu1Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu1Layout();
      }
    });
  }

  /**
   * Nulls each bound field; the two click listeners set in bind stay on their views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.tvMenu1 = null;
    target.tvMenu3 = null;
    target.menu2Layout = null;
    target.casherSpinner = null;
    target.recAmount = null;
    target.realAmount = null;
    target.cashPayAmount = null;
    target.scanPayAmount = null;
    target.memPayAmount = null;
    target.diffAmount = null;
    target.backupCash = null;
    target.submitAmount = null;
    target.tvPOS = null;
  }
}

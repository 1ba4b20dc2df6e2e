/*
 * Connects the payment-code screen's layout to its fragment. bind finds four views within source
 * and stores them in the fragment's fields, then gives each keypad key (ten digits, delete, clear,
 * dot, plus, enter) a debouncing click listener that calls the fragment's handler for that key.
 * bind must run before the fragment reads those fields. unbind only sets the four fields back to
 * null, and the listeners stay on their views.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class PayCodeFragment$$ViewBinder<T extends PayCodeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through finder with source, so the same code works for whatever root the
   * finder searches. The quoted text names the field or method that the finder reports when a
   * required id cannot be found.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each result is used, either cast into a field or
    // given a listener, before the next lookup replaces it.
    View view;
    // findRequiredView resolves the id under source, and castView turns the result into the
    // EditText type of the etAmount field.
    view = finder.findRequiredView(source, R.id.etAmount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.etAmount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.tvEqual, "field 'tvEqual'");
    target.tvEqual = finder.castView(view, R.id.tvEqual, "field 'tvEqual'");
    view = finder.findRequiredView(source, R.id.shoukuanLayout, "field 'shoukuanLayout'");
    target.shoukuanLayout = finder.castView(view, R.id.shoukuanLayout, "field 'shoukuanLayout'");
    view = finder.findRequiredView(source, R.id.tvBlueDeviceTips, "field 'tvBlueDeviceTips'");
    target.tvBlueDeviceTips = finder.castView(view, R.id.tvBlueDeviceTips, "field 'tvBlueDeviceTips'");
    // Keys tv0 to tv9 each get their own listener, which calls the matching clickN method. That
    // method passes the digit on to the fragment's amount-editing logic.
    view = finder.findRequiredView(source, R.id.tv0, "method 'click0'");
    // DebouncingOnClickListener sends the click to doClick but ignores clicks that arrive right
    // after one it has just handled, so a quick double tap enters a single key.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click0();
      }
    });
    view = finder.findRequiredView(source, R.id.tv1, "method 'click1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1();
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "method 'click2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2();
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "method 'click3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click3();
      }
    });
    view = finder.findRequiredView(source, R.id.tv4, "method 'click4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click4();
      }
    });
    view = finder.findRequiredView(source, R.id.tv5, "method 'click5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click5();
      }
    });
    view = finder.findRequiredView(source, R.id.tv6, "method 'click6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click6();
      }
    });
    view = finder.findRequiredView(source, R.id.tv7, "method 'click7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click7();
      }
    });
    view = finder.findRequiredView(source, R.id.tv8, "method 'click8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click8();
      }
    });
    view = finder.findRequiredView(source, R.id.tv9, "method 'click9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click9();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDel, "method 'clickDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDel();
      }
    });
    view = finder.findRequiredView(source, R.id.tvClear, "method 'clickClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDot, "method 'clickDot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDot();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPlus, "method 'clickPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlus();
      }
    });
    // Enter is wired like the other keys. The fragment decides at click time whether the press
    // sums the addends or starts taking the payment.
    view = finder.findRequiredView(source, R.id.tvEnter, "method 'clickEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEnter();
      }
    });
  }

  /**
   * Only the four view fields are cleared here. The click listeners added in bind remain on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.etAmount = null;
    target.tvEqual = null;
    target.shoukuanLayout = null;
    target.tvBlueDeviceTips = null;
  }
}

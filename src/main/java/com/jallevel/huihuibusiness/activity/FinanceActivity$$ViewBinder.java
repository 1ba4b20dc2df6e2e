/*
 * Connects FinanceActivity to its layout. bind looks up six views by ID, stores each one in the
 * matching field and gives five of them click handlers that forward to the activity; unbind sets
 * all six fields back to null.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class FinanceActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.FinanceActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same required view serves as both a field and a click target, so a missing ID fails here
    // for both.
    view = finder.findRequiredView(source, R.id.tvTransaction, "field 'tvTransaction' and method 'clickTrasaction'");
    target.tvTransaction = finder.castView(view, R.id.tvTransaction, "field 'tvTransaction'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            // The tab handlers receive the clicked view, while the voice icon's handler takes no
            // argument.
            target.clickTrasaction(p0
            );
          }
        });
    view = finder.findRequiredView(source, R.id.tvConvergePay, "field 'tvConvergePay' and method 'clickConvergePay'");
    target.tvConvergePay = finder.castView(view, R.id.tvConvergePay, "field 'tvConvergePay'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.clickConvergePay(p0
            );
          }
        });
    view = finder.findRequiredView(source, R.id.tvPayment, "field 'tvPayment' and method 'clickPayment'");
    target.tvPayment = finder.castView(view, R.id.tvPayment, "field 'tvPayment'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.clickPayment(p0
            );
          }
        });
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance' and method 'clickBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.clickBalance(p0
            );
          }
        });
    view = finder.findRequiredView(source, R.id.imgVoice, "field 'imgVoice' and method 'clickImgVoice'");
    target.imgVoice = finder.castView(view, R.id.imgVoice, "field 'imgVoice'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.clickImgVoice();
          }
        });
    // The title tip view is bound only as a field, with no click handler.
    view = finder.findRequiredView(source, R.id.tvTitleTips, "field 'tvTitleTips'");
    target.tvTitleTips = finder.castView(view, R.id.tvTitleTips, "field 'tvTitleTips'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, in the same order; the listeners remain on the views.
    target.tvTransaction = null;
    target.tvConvergePay = null;
    target.tvPayment = null;
    target.tvBalance = null;
    target.imgVoice = null;
    target.tvTitleTips = null;
  }
}

/*
 * Binds the collection-detail screen's five text views and its confirm button into a
 * CollectMoneyDetailActivity, and clears those fields again on unbind. Each id is looked up with
 * findRequiredView, which fails at bind time if the layout lacks it, then cast to the field's
 * type.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class CollectMoneyDetailActivity$$ViewBinder<T extends CollectMoneyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tvOrdNo, "field 'tvOrdNo'");
    target.tvOrdNo = finder.castView(view, R.id.tvOrdNo, "field 'tvOrdNo'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvPayWay, "field 'tvPayWay'");
    target.tvPayWay = finder.castView(view, R.id.tvPayWay, "field 'tvPayWay'");
    view = finder.findRequiredView(source, R.id.tvPaytime, "field 'tvPaytime'");
    target.tvPaytime = finder.castView(view, R.id.tvPaytime, "field 'tvPaytime'");
    // The confirm button is not stored in a field, only given a debounced click listener, so
    // unbind has nothing to clear for it and the listener stays attached.
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickConfirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvOrdNo = null;
    target.tvNickName = null;
    target.tvPayWay = null;
    target.tvPaytime = null;
  }
}

/*
 * Wires the views of BankPersionFragment's layout to its fields and click handlers. bind looks up
 * each view by id in the given source, casts it to the field's type and assigns it. It then
 * attaches debounced click listeners that call the fragment's clickGetSmsCode and clickSelectBank.
 * unbind clears the same six fields. Every lookup uses findRequiredView, so a layout missing any
 * of these ids makes bind fail instead of leaving a field null.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class BankPersionFragment$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.fragment.BankPersionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tvRealName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.etBankAccount, "field 'etBankAccount'");
    target.etBankAccount = finder.castView(view, R.id.etBankAccount, "field 'etBankAccount'");
    view = finder.findRequiredView(source, R.id.tvBandName, "field 'tvBandName'");
    target.tvBandName = finder.castView(view, R.id.tvBandName, "field 'tvBandName'");
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    // btnGetSmsCode is both a field and a click target, so one lookup serves both, and the
    // description names both for the missing-view error.
    view = finder.findRequiredView(source, R.id.btnGetSmsCode, "field 'btnGetSmsCode' and method 'clickGetSmsCode'");
    target.btnGetSmsCode = finder.castView(view, R.id.btnGetSmsCode, "field 'btnGetSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickGetSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.etBankAccountConfirm, "field 'etBankAccountConfirm'");
    target.etBankAccountConfirm = finder.castView(view, R.id.etBankAccountConfirm, "field 'etBankAccountConfirm'");
    // selectBankLayout has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.selectBankLayout, "method 'clickSelectBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickSelectBank();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvRealName = null;
    target.etBankAccount = null;
    target.tvBandName = null;
    target.etVerifyCode = null;
    target.btnGetSmsCode = null;
    target.etBankAccountConfirm = null;
  }
}

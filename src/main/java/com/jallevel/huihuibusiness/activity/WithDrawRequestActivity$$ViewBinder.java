/*
 * Connects WithDrawRequestActivity to its layout for ButterKnife. bind finds each required view
 * under source by resource id, casts it into the matching package-visible field of the target, and
 * attaches debounced click listeners that call the target's handler methods. unbind later clears
 * the same fields. bind must run after the layout is inflated, because every lookup is required
 * and ButterKnife raises an error when an id is absent.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class WithDrawRequestActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.WithDrawRequestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused to hold each looked-up view before it is cast or given a listener.
    View view;
    // The quoted description only labels the binding in the error ButterKnife raises when the id
    // is missing from source. The cast that follows reuses the same id and text if the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.tvBankName, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tvBankName, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tvBankType, "field 'tvBankType'");
    target.tvBankType = finder.castView(view, R.id.tvBankType, "field 'tvBankType'");
    view = finder.findRequiredView(source, R.id.tvBankInfo, "field 'tvBankInfo'");
    target.tvBankInfo = finder.castView(view, R.id.tvBankInfo, "field 'tvBankInfo'");
    view = finder.findRequiredView(source, R.id.imgBank, "field 'imgBank'");
    target.imgBank = finder.castView(view, R.id.imgBank, "field 'imgBank'");
    view = finder.findRequiredView(source, R.id.mutiStoreContainer, "field 'mutiStoreContainer'");
    target.mutiStoreContainer = finder.castView(view, R.id.mutiStoreContainer, "field 'mutiStoreContainer'");
    view = finder.findRequiredView(source, R.id.singleLayout, "field 'singleLayout'");
    target.singleLayout = finder.castView(view, R.id.singleLayout, "field 'singleLayout'");
    view = finder.findRequiredView(source, R.id.tvSingleStoreName, "field 'tvSingleStoreName'");
    target.tvSingleStoreName = finder.castView(view, R.id.tvSingleStoreName, "field 'tvSingleStoreName'");
    view = finder.findRequiredView(source, R.id.tvSingleStoreWallet, "field 'tvSingleStoreWallet'");
    target.tvSingleStoreWallet = finder.castView(view, R.id.tvSingleStoreWallet, "field 'tvSingleStoreWallet'");
    view = finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.etMoney, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tvFee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tvFee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.tvRealMoney, "field 'tvRealMoney'");
    target.tvRealMoney = finder.castView(view, R.id.tvRealMoney, "field 'tvRealMoney'");
    // btnConfirm is both a field and a click target, so one lookup feeds both the cast and the
    // listener, and the description names both.
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'clickConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    // DebouncingOnClickListener suppresses near-simultaneous repeat clicks, so a quick double tap
    // reaches clickConfirm only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickConfirm();
        }
      });
    // tvRightText, bankCardLayout and resetPayPasswordView are looked up only to attach listeners.
    // No field keeps them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickWithDrawDesc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickWithDrawDesc();
        }
      });
    view = finder.findRequiredView(source, R.id.bankCardLayout, "method 'clickBankCardLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickBankCardLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.resetPayPasswordView, "method 'onClickResetPayPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickResetPayPassword();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvBankName = null;
    target.tvBankType = null;
    target.tvBankInfo = null;
    target.imgBank = null;
    target.mutiStoreContainer = null;
    target.singleLayout = null;
    target.tvSingleStoreName = null;
    target.tvSingleStoreWallet = null;
    target.etMoney = null;
    target.etPwd = null;
    target.tvFee = null;
    target.tvRealMoney = null;
    target.btnConfirm = null;
  }
}

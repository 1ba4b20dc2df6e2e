/*
 * Connects a BankOtherFragment to its inflated layout. bind asks the Finder for each required view
 * by ID in the source and casts it into the matching field of the target. For four of the views it
 * also attaches a click listener that calls a handler method on the target. unbind clears the
 * eight stored fields, so bind must run before the fragment uses them.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class BankOtherFragment$$ViewBinder<T extends BankOtherFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the ID is absent from the source, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tvRealName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.etBankAccount, "field 'etBankAccount'");
    target.etBankAccount = finder.castView(view, R.id.etBankAccount, "field 'etBankAccount'");
    view = finder.findRequiredView(source, R.id.tvBandName, "field 'tvBandName'");
    target.tvBandName = finder.castView(view, R.id.tvBandName, "field 'tvBandName'");
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.btnGetSmsCode, "field 'btnGetSmsCode' and method 'clickGetSmsCode'");
    target.btnGetSmsCode = finder.castView(view, R.id.btnGetSmsCode, "field 'btnGetSmsCode'");
    // DebouncingOnClickListener ignores clicks that follow too closely on one it has accepted, so
    // rapid taps reach clickGetSmsCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickGetSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.businessLicenceLayout, "field 'businessLicenceLayout' and method 'clickSelect'");
    target.businessLicenceLayout = finder.castView(view, R.id.businessLicenceLayout, "field 'businessLicenceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.imgBusinessLicence, "field 'imgBusinessLicence'");
    target.imgBusinessLicence = finder.castView(view, R.id.imgBusinessLicence, "field 'imgBusinessLicence'");
    view = finder.findRequiredView(source, R.id.imgDel, "field 'imgDel' and method 'clickImgDel'");
    target.imgDel = finder.castView(view, R.id.imgDel, "field 'imgDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickImgDel();
      }
    });
    // This view only gets a listener and no field holds it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.selectBankLayout, "method 'clickSelectBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSelectBank();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this, any use of these fields by the fragment meets a null reference.
    target.tvRealName = null;
    target.etBankAccount = null;
    target.tvBandName = null;
    target.etVerifyCode = null;
    target.btnGetSmsCode = null;
    target.businessLicenceLayout = null;
    target.imgBusinessLicence = null;
    target.imgDel = null;
  }
}

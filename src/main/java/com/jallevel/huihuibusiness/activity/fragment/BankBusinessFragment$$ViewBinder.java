/*
 * Connects BankBusinessFragment's eleven view fields to the views in the inflated layout and wires
 * three of them to click handlers. bind looks up each view by id, casts it to the field's type and
 * stores it on the target; btnGetSmsCode, businessLicenceLayout and imgDel also get listeners that
 * call clickGetSmsCode, clickSelect and clickImgDel. unbind clears the same eleven fields, so bind
 * must run before the fragment touches any of them.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class BankBusinessFragment$$ViewBinder<T extends BankBusinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, in the error
    // raised when no view with this id exists in the source, so a missing id fails at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
    // castView converts the found View to the declared field type; a layout whose view has a
    // different type fails here instead of at the first use of the field.
    target.tvRealName = finder.castView(view, R.id.tvRealName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.etBankAccount, "field 'etBankAccount'");
    target.etBankAccount = finder.castView(view, R.id.etBankAccount, "field 'etBankAccount'");
    view = finder.findRequiredView(source, R.id.tvBandName, "field 'tvBandName'");
    target.tvBandName = finder.castView(view, R.id.tvBandName, "field 'tvBandName'");
    view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.btnGetSmsCode, "field 'btnGetSmsCode' and method 'clickGetSmsCode'");
    target.btnGetSmsCode = finder.castView(view, R.id.btnGetSmsCode, "field 'btnGetSmsCode'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps calls the handler
    // once; the same applies to the other two listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGetSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.etBankAccountConfirm, "field 'etBankAccountConfirm'");
    target.etBankAccountConfirm = finder.castView(view, R.id.etBankAccountConfirm, "field 'etBankAccountConfirm'");
    view = finder.findRequiredView(source, R.id.businessLicenceLayout, "field 'businessLicenceLayout' and method 'clickSelect'");
    target.businessLicenceLayout = finder.castView(view, R.id.businessLicenceLayout, "field 'businessLicenceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.imgBusinessLicence, "field 'imgBusinessLicence'");
    target.imgBusinessLicence = finder.castView(view, R.id.imgBusinessLicence, "field 'imgBusinessLicence'");
    view = finder.findRequiredView(source, R.id.imgDel, "field 'imgDel' and method 'clickImgDel'");
    target.imgDel = finder.castView(view, R.id.imgDel, "field 'imgDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickImgDel();
      }
    });
    view = finder.findRequiredView(source, R.id.licenseLayout, "field 'licenseLayout'");
    target.licenseLayout = finder.castView(view, R.id.licenseLayout, "field 'licenseLayout'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; listeners stay on the views themselves, which go away
    // with the fragment's view.
    target.tvRealName = null;
    target.etBankAccount = null;
    target.tvBandName = null;
    target.etVerifyCode = null;
    target.btnGetSmsCode = null;
    target.etBankAccountConfirm = null;
    target.businessLicenceLayout = null;
    target.imgBusinessLicence = null;
    target.imgDel = null;
    target.licenseLayout = null;
    target.tvTips = null;
  }
}

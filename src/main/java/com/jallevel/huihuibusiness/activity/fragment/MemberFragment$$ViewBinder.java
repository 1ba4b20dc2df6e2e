/*
 * Wires MemberFragment to its layout. bind looks up each required view in source by id, casts it
 * into the matching TextView field on target, and attaches debounced click listeners that forward
 * to the fragment's handler methods. unbind clears the same fields. Lookups run in a fixed order,
 * and the first id missing from source stops binding with an exception that quotes the description
 * string. Only the eighteen TextView fields are stored and later nulled; the eleven views that get
 * only a click listener are not kept anywhere.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

/**
 * The bound T lets the binder write the package-private fields and call the package-private
 * handlers of MemberFragment or any subclass, because it sits in the same package.
 */
public class MemberFragment$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.fragment.MemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; castView then assigns the found
    // view to the TextView field, and the description string is what appears in either error.
    view = finder.findRequiredView(source, R.id.tvDirect, "field 'tvDirect'");
    target.tvDirect = finder.castView(view, R.id.tvDirect, "field 'tvDirect'");
    view = finder.findRequiredView(source, R.id.tvInDirect, "field 'tvInDirect'");
    target.tvInDirect = finder.castView(view, R.id.tvInDirect, "field 'tvInDirect'");
    view = finder.findRequiredView(source, R.id.tvDay7, "field 'tvDay7'");
    target.tvDay7 = finder.castView(view, R.id.tvDay7, "field 'tvDay7'");
    view = finder.findRequiredView(source, R.id.tvDay30, "field 'tvDay30'");
    target.tvDay30 = finder.castView(view, R.id.tvDay30, "field 'tvDay30'");
    // The description names both a field and a method because this one view fills tvCusTime and
    // also triggers clickTvCusTimeLayout.
    view = finder.findRequiredView(source, R.id.tvCusTime, "field 'tvCusTime' and method 'clickTvCusTimeLayout'");
    target.tvCusTime = finder.castView(view, R.id.tvCusTime, "field 'tvCusTime'");
    // DebouncingOnClickListener ignores a second tap that comes in right after the first, so a
    // quick double tap opens one dialog instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTvCusTimeLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitleCusTime, "field 'tvTitleCusTime'");
    target.tvTitleCusTime = finder.castView(view, R.id.tvTitleCusTime, "field 'tvTitleCusTime'");
    view = finder.findRequiredView(source, R.id.tvMoney999, "field 'tvMoney999'");
    target.tvMoney999 = finder.castView(view, R.id.tvMoney999, "field 'tvMoney999'");
    view = finder.findRequiredView(source, R.id.tvMoney1000, "field 'tvMoney1000'");
    target.tvMoney1000 = finder.castView(view, R.id.tvMoney1000, "field 'tvMoney1000'");
    view = finder.findRequiredView(source, R.id.tvCusMoney, "field 'tvCusMoney' and method 'clickTvCusMoneyLayout'");
    target.tvCusMoney = finder.castView(view, R.id.tvCusMoney, "field 'tvCusMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTvCusMoneyLayout(p0);
      }
    });
    // The layout id tvTitleMoney fills the field named tvCusTitleMoney; the id and the field name
    // differ, so renaming either one means updating this pair together.
    view = finder.findRequiredView(source, R.id.tvTitleMoney, "field 'tvCusTitleMoney'");
    target.tvCusTitleMoney = finder.castView(view, R.id.tvTitleMoney, "field 'tvCusTitleMoney'");
    view = finder.findRequiredView(source, R.id.tvFreq3, "field 'tvFreq3'");
    target.tvFreq3 = finder.castView(view, R.id.tvFreq3, "field 'tvFreq3'");
    view = finder.findRequiredView(source, R.id.tvFreq10, "field 'tvFreq10'");
    target.tvFreq10 = finder.castView(view, R.id.tvFreq10, "field 'tvFreq10'");
    view = finder.findRequiredView(source, R.id.tvCusCount, "field 'tvCusCount' and method 'clickTvCusCountLayout'");
    target.tvCusCount = finder.castView(view, R.id.tvCusCount, "field 'tvCusCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickTvCusCountLayout takes no View, so p0 is dropped here, unlike the time and money
        // dialogs, which receive the clicked view.
        target.clickTvCusCountLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitleCusCount, "field 'tvTitleCusCount'");
    target.tvTitleCusCount = finder.castView(view, R.id.tvTitleCusCount, "field 'tvTitleCusCount'");
    view = finder.findRequiredView(source, R.id.tvTitleNum, "field 'tvTitleNum'");
    target.tvTitleNum = finder.castView(view, R.id.tvTitleNum, "field 'tvTitleNum'");
    view = finder.findRequiredView(source, R.id.tvMemCard, "field 'tvMemCard' and method 'clickMemCard'");
    target.tvMemCard = finder.castView(view, R.id.tvMemCard, "field 'tvMemCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMemCard();
      }
    });
    view = finder.findRequiredView(source, R.id.tvFacePay, "field 'tvFacePay' and method 'clickFacePay'");
    target.tvFacePay = finder.castView(view, R.id.tvFacePay, "field 'tvFacePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFacePay();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMemCountt, "field 'tvMemCountt'");
    target.tvMemCountt = finder.castView(view, R.id.tvMemCountt, "field 'tvMemCountt'");
    // From here on the views only get listeners and are never stored in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvMemberSale, "method 'clickMemberSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMemberSale();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutALL, "method 'clickLayoutALL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayoutALL();
      }
    });
    view = finder.findRequiredView(source, R.id.layout7Day, "method 'clickLayout7Day'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout7Day();
      }
    });
    view = finder.findRequiredView(source, R.id.layout30Day, "method 'clickLayout30Day'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout30Day();
      }
    });
    // This layout and tvCusTime both lead to the time filter; the layout handler gets the clicked
    // view so that it can pass it on to clickTvCusTimeLayout when no custom value is set yet.
    view = finder.findRequiredView(source, R.id.cusTimeLayout, "method 'clickCusTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCusTimeLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutLess1000, "method 'clickLayoutLess1000'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayoutLess1000();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutMore1000, "method 'clickLayoutMore1000'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayoutMore1000();
      }
    });
    view = finder.findRequiredView(source, R.id.cusMoneyLayout, "method 'clickCusMoneyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCusMoneyLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout3Count, "method 'clickLayout3Count'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout3Count();
      }
    });
    view = finder.findRequiredView(source, R.id.layout10Count, "method 'clickLayout10Count'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout10Count();
      }
    });
    view = finder.findRequiredView(source, R.id.cusCountLayout, "method 'clickCusCountLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCusCountLayout(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvDirect = null;
    target.tvInDirect = null;
    target.tvDay7 = null;
    target.tvDay30 = null;
    target.tvCusTime = null;
    target.tvTitleCusTime = null;
    target.tvMoney999 = null;
    target.tvMoney1000 = null;
    target.tvCusMoney = null;
    target.tvCusTitleMoney = null;
    target.tvFreq3 = null;
    target.tvFreq10 = null;
    target.tvCusCount = null;
    target.tvTitleCusCount = null;
    target.tvTitleNum = null;
    target.tvMemCard = null;
    target.tvFacePay = null;
    target.tvMemCountt = null;
  }
}

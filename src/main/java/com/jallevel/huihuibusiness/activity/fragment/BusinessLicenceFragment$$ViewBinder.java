/*
 * Connects BusinessLicenceFragment's view fields to the inflated layout and sends clicks on four
 * of those views to the fragment's handler methods. bind looks up each required view by id through
 * the Finder and casts it into the matching target field. For the two delete icons and the two
 * picker layouts, it also attaches a debouncing click listener that calls the fragment method.
 * unbind clears the same ten fields, and bind must have run before the fragment reads any of them.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class BusinessLicenceFragment$$ViewBinder<T extends BusinessLicenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView name the field, and the
   * handler method where there is one, so that a missing or wrongly typed view in source produces
   * an error naming what was expected.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBusinessLicence, "field 'imgBusinessLicence'");
    target.imgBusinessLicence = finder.castView(view, R.id.imgBusinessLicence, "field 'imgBusinessLicence'");
    // The same view reference is stored in the field and then given the listener, so the icon the
    // fragment shows or hides is exactly the one that reacts to taps.
    view = finder.findRequiredView(source, R.id.imgDelBusiness, "field 'imgDelBusiness' and method 'clickImgDel1'");
    target.imgDelBusiness = finder.castView(view, R.id.imgDelBusiness, "field 'imgDelBusiness'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on the delete icon
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickImgDel1();
      }
    });
    view = finder.findRequiredView(source, R.id.imgHandHold, "field 'imgHandHold'");
    target.imgHandHold = finder.castView(view, R.id.imgHandHold, "field 'imgHandHold'");
    view = finder.findRequiredView(source, R.id.imgDelId, "field 'imgDelId' and method 'clickImgDel2'");
    target.imgDelId = finder.castView(view, R.id.imgDelId, "field 'imgDelId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickImgDel2();
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etNum, "field 'etNum'");
    target.etNum = finder.castView(view, R.id.etNum, "field 'etNum'");
    view = finder.findRequiredView(source, R.id.etIDName, "field 'etIDName'");
    target.etIDName = finder.castView(view, R.id.etIDName, "field 'etIDName'");
    view = finder.findRequiredView(source, R.id.etIDNum, "field 'etIDNum'");
    target.etIDNum = finder.castView(view, R.id.etIDNum, "field 'etIDNum'");
    view = finder.findRequiredView(source, R.id.businessLicenceLayout, "field 'businessLicenceLayout' and method 'clickBusineeLicence'");
    target.businessLicenceLayout = finder.castView(view, R.id.businessLicenceLayout, "field 'businessLicenceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBusineeLicence();
      }
    });
    view = finder.findRequiredView(source, R.id.handHoldLayout, "field 'handHoldLayout' and method 'clickHandHold'");
    target.handHoldLayout = finder.castView(view, R.id.handHoldLayout, "field 'handHoldLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHandHold();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgBusinessLicence = null;
    target.imgDelBusiness = null;
    target.imgHandHold = null;
    target.imgDelId = null;
    target.etName = null;
    target.etNum = null;
    target.etIDName = null;
    target.etIDNum = null;
    target.businessLicenceLayout = null;
    target.handHoldLayout = null;
  }
}

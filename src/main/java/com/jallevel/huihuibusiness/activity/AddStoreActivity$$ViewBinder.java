/*
 * Connects an AddStoreActivity's layout to its view fields and click handlers. bind looks up each
 * required view by id in the given source and casts it into the matching field of the target. It
 * also attaches a DebouncingOnClickListener to each clickable row or button, and each listener
 * forwards the tap to one handler method on the target. unbind only clears the view fields again,
 * so bind has to run before the target reads any of them.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class AddStoreActivity$$ViewBinder<T extends AddStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, because each view is needed only until it
    // is assigned or given a listener.
    View view;
    // The third argument describes the field or method the id is for, and it appears in the error
    // raised when the required view is absent from the source.
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    // castView converts the found View to the declared type of the target field, here a TextView.
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etTel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.etTel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.etServerNo, "field 'etServerNo'");
    target.etServerNo = finder.castView(view, R.id.etServerNo, "field 'etServerNo'");
    view = finder.findRequiredView(source, R.id.tvStoreFigure, "field 'tvStoreFigure'");
    target.tvStoreFigure = finder.castView(view, R.id.tvStoreFigure, "field 'tvStoreFigure'");
    view = finder.findRequiredView(source, R.id.tvCenti, "field 'tvCenti'");
    target.tvCenti = finder.castView(view, R.id.tvCenti, "field 'tvCenti'");
    view = finder.findRequiredView(source, R.id.etQRcode, "field 'etQRcode'");
    target.etQRcode = finder.castView(view, R.id.etQRcode, "field 'etQRcode'");
    // Only a click listener is attached to this id, because the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickRightButton'");
    // The debouncing listener suppresses repeated clicks delivered in quick succession, so a
    // double tap reaches clickRightButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightButton();
      }
    });
    view = finder.findRequiredView(source, R.id.typeLayout, "method 'clickType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType();
      }
    });
    view = finder.findRequiredView(source, R.id.addressLayout, "method 'clickAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.storefigureLayout, "method 'clickStoreFigure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStoreFigure();
      }
    });
    view = finder.findRequiredView(source, R.id.centificationLayout, "method 'clickCentification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCentification();
      }
    });
    // The confirm button uses the same debounced dispatch, which complements the extra check
    // clickConfirm itself makes before submitting.
    view = finder.findRequiredView(source, R.id.btnConifirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight view fields are reset to null here; the click listeners set in bind stay on
    // the views.
    target.tvType = null;
    target.tvAddress = null;
    target.etName = null;
    target.etTel = null;
    target.etServerNo = null;
    target.tvStoreFigure = null;
    target.tvCenti = null;
    target.etQRcode = null;
  }
}

/*
 * Connects StoreAddressActivity to its layout: bind looks up five views by id and stores them in
 * the activity's fields. It then sends taps on the confirm text, the address row and the location
 * button to clickRightButton, clickSelectAdr and clickLocation. Bind must run before those fields
 * are read.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class StoreAddressActivity$$ViewBinder<T extends StoreAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the field when the id is absent, so every id
    // here must exist in the layout; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.etAddressDetail, "field 'etAddressDetail'");
    target.etAddressDetail = finder.castView(view, R.id.etAddressDetail, "field 'etAddressDetail'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvRightText, "method 'clickRightButton'");
    // The debouncing listener drops a click that arrives before the main thread has moved on from
    // an earlier one, so a double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightButton();
      }
    });
    view = finder.findRequiredView(source, R.id.selectAdrLayout, "method 'clickSelectAdr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAdr();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLocation, "method 'clickLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the three click listeners stay attached to their views.
    target.mapView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.etAddressDetail = null;
    target.tvAddress = null;
  }
}

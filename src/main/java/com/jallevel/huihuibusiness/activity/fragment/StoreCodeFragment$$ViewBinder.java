/*
 * Assigns StoreCodeFragment's layoutView, tvStoreName, tvAmount, tvSettingAmount and imgQrcode
 * fields from the views with matching ids. findRequiredView fails with the quoted description if
 * any of them is missing. tvSettingAmount is bound both as a field and as a click target that
 * calls clickSettingAmount through a debouncing listener. unbind nulls all five fields.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class StoreCodeFragment$$ViewBinder<T extends StoreCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutView, "field 'layoutView'");
    target.layoutView = (LinearLayout) finder.castView(view, R.id.layoutView, "field 'layoutView'");
    view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName'");
    target.tvStoreName = (TextView) finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = (TextView) finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.tvSettingAmount, "field 'tvSettingAmount' and method 'clickSettingAmount'");
    target.tvSettingAmount = (TextView) finder.castView(view, R.id.tvSettingAmount, "field 'tvSettingAmount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingAmount();
      }
    });
    view = finder.findRequiredView(source, R.id.imgQrcode, "field 'imgQrcode'");
    target.imgQrcode = (ImageView) finder.castView(view, R.id.imgQrcode, "field 'imgQrcode'");
  }

  /**
   * Clearing the references means the fragment keeps no pointer to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.layoutView = null;
    target.tvStoreName = null;
    target.tvAmount = null;
    target.tvSettingAmount = null;
    target.imgQrcode = null;
  }
}

/*
 * Binds the coupon detail screen's views into a CouponDetailActivity. Five text views, the switch
 * button, a divider view, the limit layout and the finish button are stored in fields. The
 * switch's checked-change listener calls onSubscrite with the switch itself and drops the
 * new-state argument, while the finish button gets a debounced click listener that calls
 * clickFinish. Every id is required, and unbind nulls all nine fields while the listeners remain
 * attached.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;
import com.kyleduo.switchbutton.SwitchButton;

public class CouponDetailActivity$$ViewBinder<T extends CouponDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvFaceValue, "field 'tvFaceValue'");
    target.tvFaceValue = finder.castView(view, R.id.tvFaceValue, "field 'tvFaceValue'");
    view = finder.findRequiredView(source, R.id.tvOpenTime, "field 'tvOpenTime'");
    target.tvOpenTime = finder.castView(view, R.id.tvOpenTime, "field 'tvOpenTime'");
    view = finder.findRequiredView(source, R.id.tvValueTime, "field 'tvValueTime'");
    target.tvValueTime = finder.castView(view, R.id.tvValueTime, "field 'tvValueTime'");
    view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tvTotal, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tvFeeFull, "field 'tvFeeFull'");
    target.tvFeeFull = finder.castView(view, R.id.tvFeeFull, "field 'tvFeeFull'");
    // One lookup both fills the field and wires the listener, so its description names the field
    // and the method for any lookup error.
    view = finder.findRequiredView(source, R.id.notifySwitchButton, "field 'switchButton' and method 'onSubscrite'");
    target.switchButton = finder.castView(view, R.id.notifySwitchButton, "field 'switchButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onSubscrite(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewline, "field 'line'");
    // Stored as a plain View, so no cast is needed.
    target.line = view;
    view = finder.findRequiredView(source, R.id.limieLayout, "field 'limitLayout'");
    target.limitLayout = finder.castView(view, R.id.limieLayout, "field 'limitLayout'");
    view = finder.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'clickFinish'");
    target.btnFinish = finder.castView(view, R.id.btnFinish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickFinish(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvFaceValue = null;
    target.tvOpenTime = null;
    target.tvValueTime = null;
    target.tvTotal = null;
    target.tvFeeFull = null;
    target.switchButton = null;
    target.line = null;
    target.limitLayout = null;
    target.btnFinish = null;
  }
}

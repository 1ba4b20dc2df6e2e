/*
 * Connects AddCouponActivity's view fields and handlers to the inflated layout. bind looks up each
 * view by id in source, casts it to the field's type and stores it on target. It then attaches a
 * checked-change listener to the notify switch and debounced click listeners to four views, each
 * forwarding to a method on target. unbind sets the twelve fields back to null but does not detach
 * the listeners, which keep their reference to target.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class AddCouponActivity$$ViewBinder<T extends AddCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // layout missing any of these views breaks binding at this call rather than later through a
    // null field.
    view = finder.findRequiredView(source, R.id.etFaceName, "field 'etFaceName'");
    target.etFaceName = finder.castView(view, R.id.etFaceName, "field 'etFaceName'");
    view = finder.findRequiredView(source, R.id.tvOpenTime, "field 'tvOpenTime'");
    target.tvOpenTime = finder.castView(view, R.id.tvOpenTime, "field 'tvOpenTime'");
    view = finder.findRequiredView(source, R.id.tvValueTime, "field 'tvValueTime'");
    target.tvValueTime = finder.castView(view, R.id.tvValueTime, "field 'tvValueTime'");
    view = finder.findRequiredView(source, R.id.etTotal, "field 'etTotal'");
    target.etTotal = finder.castView(view, R.id.etTotal, "field 'etTotal'");
    view = finder.findRequiredView(source, R.id.etFeeFullUse, "field 'etFeeFullUse'");
    target.etFeeFullUse = finder.castView(view, R.id.etFeeFullUse, "field 'etFeeFullUse'");
    // One lookup serves both the field and the handler, which is why the description names both.
    // The same view is cast for the field and then to CompoundButton for the listener.
    view = finder.findRequiredView(source, R.id.notifySwitchButton, "field 'switchButton' and method 'onSubscrite'");
    target.switchButton = finder.castView(view, R.id.notifySwitchButton, "field 'switchButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Only the button is forwarded and the new checked state p1 is dropped, so onSubscrite
          // has to read isChecked() itself.
          target.onSubscrite(p0);
          
        }
      });
    // The field is a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewline, "field 'line'");
    target.line = view;
    // The id is limieLayout while the field is limitLayout, and the description uses the field
    // name. Likewise the tvName id below fills tvCouponName.
    view = finder.findRequiredView(source, R.id.limieLayout, "field 'limitLayout'");
    target.limitLayout = finder.castView(view, R.id.limieLayout, "field 'limitLayout'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvCouponName'");
    target.tvCouponName = finder.castView(view, R.id.tvName, "field 'tvCouponName'");
    view = finder.findRequiredView(source, R.id.tvUseCon, "field 'tvUseCon'");
    target.tvUseCon = finder.castView(view, R.id.tvUseCon, "field 'tvUseCon'");
    view = finder.findRequiredView(source, R.id.tvFaceValue, "field 'tvFaceValue'");
    target.tvFaceValue = finder.castView(view, R.id.tvFaceValue, "field 'tvFaceValue'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    // Views bound only for a click handler get no field. DebouncingOnClickListener passes the
    // click to doClick, which calls the target method without the view.
    view = finder.findRequiredView(source, R.id.valueTimeLayout, "method 'clickValueTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickValueTime();
          
        }
      });
    view = finder.findRequiredView(source, R.id.wechatCardBagLayout, "method 'clickWeChatCardBag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickWeChatCardBag();
          
        }
      });
    view = finder.findRequiredView(source, R.id.openTimeLayout, "method 'clickOpenTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickOpenTime();
          
        }
      });
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'clickSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickSave();
          
        }
      });
  }

  /**
   * Clears only the fields; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.etFaceName = null;
    target.tvOpenTime = null;
    target.tvValueTime = null;
    target.etTotal = null;
    target.etFeeFullUse = null;
    target.switchButton = null;
    target.line = null;
    target.limitLayout = null;
    target.tvCouponName = null;
    target.tvUseCon = null;
    target.tvFaceValue = null;
    target.tvDesc = null;

  }
}

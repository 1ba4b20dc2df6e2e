/*
 * Wires PayCenterActivity's views. bind looks up four text views and four check-mark images and
 * stores them in the activity's fields. It then attaches click listeners to the four payment rows
 * and the confirm button, and each listener forwards to the matching activity method. Tapping a
 * row therefore changes the selected payment, and tapping confirm places the order. unbind clears
 * only the fields and leaves the listeners on their views.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class PayCenterActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.PayCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout lacking any of these ids fails during bind
    // with an exception naming the field or method.
    view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tvProductName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tvValueTime, "field 'tvValueTime'");
    target.tvValueTime = finder.castView(view, R.id.tvValueTime, "field 'tvValueTime'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.imgBalance, "field 'imgBalance'");
    target.imgBalance = finder.castView(view, R.id.imgBalance, "field 'imgBalance'");
    view = finder.findRequiredView(source, R.id.imgAlipay, "field 'imgAlipay'");
    target.imgAlipay = finder.castView(view, R.id.imgAlipay, "field 'imgAlipay'");
    view = finder.findRequiredView(source, R.id.imgWechat, "field 'imgWechat'");
    target.imgWechat = finder.castView(view, R.id.imgWechat, "field 'imgWechat'");
    view = finder.findRequiredView(source, R.id.imgFriend, "field 'imgFriend'");
    target.imgFriend = finder.castView(view, R.id.imgFriend, "field 'imgFriend'");
    view = finder.findRequiredView(source, R.id.payBalanceLayout, "method 'clickBalancePay'");
    // DebouncingOnClickListener ignores further clicks in the same frame after one has fired, so a
    // fast double tap on a row runs its method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {
        target.clickBalancePay();
      }
    });
    view = finder.findRequiredView(source, R.id.payAlipayLayout, "method 'clickAlipayPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {
        target.clickAlipayPay();
      }
    });
    view = finder.findRequiredView(source, R.id.payWechatLayout, "method 'clickWechatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {
        target.clickWechatPay();
      }
    });
    view = finder.findRequiredView(source, R.id.payFriendLayout, "method 'clickFriendPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {
        target.clickFriendPay();
      }
    });
    // Confirm is debounced the same way, which stops a burst of taps within one frame from
    // starting several orders; later taps still reach clickConfirm.
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight view fields are cleared. The row and button views were never stored in
    // fields, so there is nothing else to release.
    target.tvStoreName = null;
    target.tvProductName = null;
    target.tvValueTime = null;
    target.tvPrice = null;
    target.imgBalance = null;
    target.imgAlipay = null;
    target.imgWechat = null;
    target.imgFriend = null;
  }
}

/*
 * Connects StoreDetailActivity's view fields and click handlers to its inflated layout. bind looks
 * up each id in source through the Finder, casts the view to the field's type and assigns it on
 * the target. For rows that handle taps, it attaches a debouncing listener that forwards the tap
 * to the matching target method. unbind later nulls the same fields, so bind must run once the
 * layout exists, because a required id that is absent fails the binding instead of leaving a field
 * null.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

/**
 * The bound T extends StoreDetailActivity, so this binder also accepts subclasses of that activity
 * and reaches their package-visible fields directly.
 */
public class StoreDetailActivity$$ViewBinder<T extends StoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, for example the activity's window. Each quoted
   * description names the field or method so that a failed lookup reports which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each assignment below overwrites the previous
    // view.
    View view;
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tvServerTel, "field 'tvServerTel'");
    target.tvServerTel = finder.castView(view, R.id.tvServerTel, "field 'tvServerTel'");
    view = finder.findRequiredView(source, R.id.tvServerNo, "field 'tvServerNo'");
    target.tvServerNo = finder.castView(view, R.id.tvServerNo, "field 'tvServerNo'");
    view = finder.findRequiredView(source, R.id.tvPointRatio, "field 'tvPointRatio'");
    target.tvPointRatio = finder.castView(view, R.id.tvPointRatio, "field 'tvPointRatio'");
    view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tvStoreTel, "field 'tvStoreTel'");
    target.tvStoreTel = finder.castView(view, R.id.tvStoreTel, "field 'tvStoreTel'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.imgStoreFigure, "field 'imgStoreFigure'");
    target.imgStoreFigure = finder.castView(view, R.id.imgStoreFigure, "field 'imgStoreFigure'");
    view = finder.findRequiredView(source, R.id.tvAvgPay, "field 'tvAvgPay'");
    target.tvAvgPay = finder.castView(view, R.id.tvAvgPay, "field 'tvAvgPay'");
    view = finder.findRequiredView(source, R.id.tvOpenTime, "field 'tvOpenTime'");
    target.tvOpenTime = finder.castView(view, R.id.tvOpenTime, "field 'tvOpenTime'");
    view = finder.findRequiredView(source, R.id.tvOtherServer, "field 'tvOtherServer'");
    target.tvOtherServer = finder.castView(view, R.id.tvOtherServer, "field 'tvOtherServer'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    // The field name differs from the id name here, and the description uses the field name,
    // horizontalScrollView.
    view = finder.findRequiredView(source, R.id.storeEnvironmentHorizontal, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.storeEnvironmentHorizontal, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.storeImgLinearContainer, "field 'storeImgLinearContainer'");
    target.storeImgLinearContainer = finder.castView(view, R.id.storeImgLinearContainer, "field 'storeImgLinearContainer'");
    // hline is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.hline, "field 'hline'");
    target.hline = view;
    view = finder.findRequiredView(source, R.id.tvStoreFigureUpload, "field 'tvStoreFigureUpload'");
    target.tvStoreFigureUpload = finder.castView(view, R.id.tvStoreFigureUpload, "field 'tvStoreFigureUpload'");
    view = finder.findRequiredView(source, R.id.tvQRCode, "field 'tvQRCode'");
    target.tvQRCode = finder.castView(view, R.id.tvQRCode, "field 'tvQRCode'");
    // auditLayout is both kept in a field and given a click listener, so the description lists
    // both bindings.
    view = finder.findRequiredView(source, R.id.auditLayout, "field 'auditLayout' and method 'clickAuditLayout'");
    target.auditLayout = finder.castView(view, R.id.auditLayout, "field 'auditLayout'");
    // DebouncingOnClickListener drops a tap that follows another too closely and calls doClick
    // only for accepted taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickAuditLayout(p0);
      }
    });
    // The layout id arrow6 feeds the field imgAuditArrow; initData shows or hides this arrow
    // together with enabling auditLayout.
    view = finder.findRequiredView(source, R.id.arrow6, "field 'imgAuditArrow'");
    target.imgAuditArrow = finder.castView(view, R.id.arrow6, "field 'imgAuditArrow'");
    // Only a listener is attached from here on, and none of these row views is stored in a field.
    view = finder.findRequiredView(source, R.id.storeEnvironmentLayout, "method 'clickStoreEnvironment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickStoreEnvironment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otherServiceLayout, "method 'clickOtherService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickOtherService(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.typeLayout, "method 'clickType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storefigureLayout, "method 'clickStoreFigureLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickStoreFigureLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timeLayout, "method 'clickTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickTimeLayout(p0);
      }
    });
    // clickCallServerLayout takes no arguments, so the clicked view p0 is not forwarded.
    view = finder.findRequiredView(source, R.id.callServiceLayout, "method 'clickCallServerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickCallServerLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.storeAddressLayout, "method 'clickStoreAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickStoreAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storeTelLayout, "method 'clickStoreTelLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickStoreTelLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agvLayout, "method 'clickAgvLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickAgvLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qrCodeLayout, "method 'clickQRcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickQRcode(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order. The click listeners stay
   * attached to their views and still hold target.
   */
  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.tvServerTel = null;
    target.tvServerNo = null;
    target.tvPointRatio = null;
    target.tvStoreName = null;
    target.tvStoreTel = null;
    target.tvAddress = null;
    target.tvType = null;
    target.imgStoreFigure = null;
    target.tvAvgPay = null;
    target.tvOpenTime = null;
    target.tvOtherServer = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.horizontalScrollView = null;
    target.storeImgLinearContainer = null;
    target.hline = null;
    target.tvStoreFigureUpload = null;
    target.tvQRCode = null;
    // auditLayout loses its field reference here, but its click listener set in bind is not
    // removed.
    target.auditLayout = null;
    target.imgAuditArrow = null;
  }
}

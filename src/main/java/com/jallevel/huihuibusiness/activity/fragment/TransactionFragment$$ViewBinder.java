/*
 * Connects TransactionFragment's view fields and click handlers to the views of its layout, and
 * clears those fields again on unbind. bind looks up each view by id under source and casts it
 * into the matching field of target. For the two tip labels and the time menu layout, it also
 * installs debouncing click listeners that call clickTips or clickTime. unbind only nulls the
 * fields; the listeners stay on the views.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class TransactionFragment$$ViewBinder<T extends TransactionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field tvTime is filled from the view with id tvMenu3, so the id decides which view is
    // found, not the field name. findRequiredView fails with the given description if no view with
    // that id exists, so every id used here must be present in the layout.
    view = finder.findRequiredView(source, R.id.tvMenu3, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvMenu3, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvYinYeShouRu, "field 'tvYinYeShouRu'");
    target.tvYinYeShouRu = finder.castView(view, R.id.tvYinYeShouRu, "field 'tvYinYeShouRu'");
    view = finder.findRequiredView(source, R.id.tvKuaJieYinLi, "field 'tvKuaJieYinLi'");
    target.tvKuaJieYinLi = finder.castView(view, R.id.tvKuaJieYinLi, "field 'tvKuaJieYinLi'");
    view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tvScanMoney, "field 'tvScanMoney'");
    target.tvScanMoney = finder.castView(view, R.id.tvScanMoney, "field 'tvScanMoney'");
    view = finder.findRequiredView(source, R.id.tvCouponMoney, "field 'tvCouponMoney'");
    target.tvCouponMoney = finder.castView(view, R.id.tvCouponMoney, "field 'tvCouponMoney'");
    view = finder.findRequiredView(source, R.id.tvScanMoneyService, "field 'tvScanMoneyService'");
    target.tvScanMoneyService = finder.castView(view, R.id.tvScanMoneyService, "field 'tvScanMoneyService'");
    view = finder.findRequiredView(source, R.id.tvCouponMoneyService, "field 'tvCouponMoneyService'");
    target.tvCouponMoneyService = finder.castView(view, R.id.tvCouponMoneyService, "field 'tvCouponMoneyService'");
    // tvTips1 is both stored as a field and wired to clickTips. tvTips2 below gets its own
    // listener calling the same method, so tapping either label opens the same screen.
    view = finder.findRequiredView(source, R.id.tvTips1, "field 'tvTips1' and method 'clickTips'");
    target.tvTips1 = finder.castView(view, R.id.tvTips1, "field 'tvTips1'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap starts clickTips only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.clickTips();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTips2, "field 'tvTips2' and method 'clickTips'");
    target.tvTips2 = finder.castView(view, R.id.tvTips2, "field 'tvTips2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.clickTips();
      }
    });
    view = finder.findRequiredView(source, R.id.imgDown2, "field 'imgDown2'");
    target.imgDown2 = finder.castView(view, R.id.imgDown2, "field 'imgDown2'");
    view = finder.findRequiredView(source, R.id.tvScanRatio, "field 'tvScanRatio'");
    target.tvScanRatio = finder.castView(view, R.id.tvScanRatio, "field 'tvScanRatio'");
    view = finder.findRequiredView(source, R.id.tvDrainRatio, "field 'tvDrainRatio'");
    target.tvDrainRatio = finder.castView(view, R.id.tvDrainRatio, "field 'tvDrainRatio'");
    // memu3Layout gets a click handler but no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.memu3Layout, "method 'clickTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.clickTime();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled, dropping the fragment's references to the views of its old layout.
    target.tvTime = null;
    target.tvName = null;
    target.tvYinYeShouRu = null;
    target.tvKuaJieYinLi = null;
    target.tvOrderNum = null;
    target.tvScanMoney = null;
    target.tvCouponMoney = null;
    target.tvScanMoneyService = null;
    target.tvCouponMoneyService = null;
    target.tvTips1 = null;
    target.tvTips2 = null;
    target.imgDown2 = null;
    target.tvScanRatio = null;
    target.tvDrainRatio = null;
  }
}

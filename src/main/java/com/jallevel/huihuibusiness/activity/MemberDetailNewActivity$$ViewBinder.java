/*
 * Connects the view fields of MemberDetailNewActivity to the views of its layout, and sends taps
 * on the trade-history row to clickTradeHistory. bind resolves each id through the Finder, casts
 * the view to the field's type and assigns it on the target. unbind then nulls those seventeen
 * fields. bind must run after the layout has been inflated, because every lookup is required.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MemberDetailNewActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.MemberDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted description as soon as any id is missing, so
    // no field is left silently null.
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    // castView checks the found view against the field's type, ImageView here and TextView for the
    // others. A mismatched widget class in the layout fails at this point.
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tvCardNum, "field 'tvCardNum'");
    target.tvCardNum = finder.castView(view, R.id.tvCardNum, "field 'tvCardNum'");
    view = finder.findRequiredView(source, R.id.tvWallet, "field 'tvWallet'");
    target.tvWallet = finder.castView(view, R.id.tvWallet, "field 'tvWallet'");
    view = finder.findRequiredView(source, R.id.tvJiFen, "field 'tvJiFen'");
    target.tvJiFen = finder.castView(view, R.id.tvJiFen, "field 'tvJiFen'");
    view = finder.findRequiredView(source, R.id.tvLastTime, "field 'tvLastTime'");
    target.tvLastTime = finder.castView(view, R.id.tvLastTime, "field 'tvLastTime'");
    view = finder.findRequiredView(source, R.id.tvDaysPerFreq, "field 'tvDaysPerFreq'");
    target.tvDaysPerFreq = finder.castView(view, R.id.tvDaysPerFreq, "field 'tvDaysPerFreq'");
    // From here on the fields hold the recharge and consumption totals that the activity fills
    // from its second data object.
    view = finder.findRequiredView(source, R.id.rechargeTotal, "field 'rechargeTotal'");
    target.rechargeTotal = finder.castView(view, R.id.rechargeTotal, "field 'rechargeTotal'");
    view = finder.findRequiredView(source, R.id.giveTotal, "field 'giveTotal'");
    target.giveTotal = finder.castView(view, R.id.giveTotal, "field 'giveTotal'");
    view = finder.findRequiredView(source, R.id.totalAmt, "field 'totalAmt'");
    target.totalAmt = finder.castView(view, R.id.totalAmt, "field 'totalAmt'");
    view = finder.findRequiredView(source, R.id.avgAmt, "field 'avgAmt'");
    target.avgAmt = finder.castView(view, R.id.avgAmt, "field 'avgAmt'");
    view = finder.findRequiredView(source, R.id.singleMax, "field 'singleMax'");
    target.singleMax = finder.castView(view, R.id.singleMax, "field 'singleMax'");
    view = finder.findRequiredView(source, R.id.consumeTotal, "field 'consumeTotal'");
    target.consumeTotal = finder.castView(view, R.id.consumeTotal, "field 'consumeTotal'");
    view = finder.findRequiredView(source, R.id.conIntegralTotal, "field 'conIntegralTotal'");
    target.conIntegralTotal = finder.castView(view, R.id.conIntegralTotal, "field 'conIntegralTotal'");
    // tradeHistoryLayout gets no field. It is looked up only to carry the click handler, and the
    // description names the method for error reporting.
    view = finder.findRequiredView(source, R.id.tradeHistoryLayout, "method 'clickTradeHistory'");
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap opens the trade
    // history once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // clickTradeHistory is package-private on the activity, which is why this binder in the
        // same package can call it directly.
        target.clickTradeHistory();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seventeen fields are cleared. The listener attached in bind stays on the
    // trade-history view.
    target.imgHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvBirthday = null;
    target.tvAmount = null;
    target.tvCardNum = null;
    target.tvWallet = null;
    target.tvJiFen = null;
    target.tvLastTime = null;
    target.tvDaysPerFreq = null;
    target.rechargeTotal = null;
    target.giveTotal = null;
    target.totalAmt = null;
    target.avgAmt = null;
    target.singleMax = null;
    target.consumeTotal = null;
    target.conIntegralTotal = null;
  }
}

/*
 * Connects HomeFragment to its inflated layout. bind looks up each view by id in source through
 * the Finder, casts it to the field's type and stores it on the fragment. For tappable rows it
 * also attaches a debouncing click listener that calls the matching fragment method. unbind clears
 * the stored view fields again, so those fields hold views only between a bind call and the next
 * unbind.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * T is bounded by HomeFragment so bind and unbind can write its package-visible view fields and
 * call its package-visible click methods directly.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached to whatever view it
        // holds at that moment, so every lookup must come right before its own setOnClickListener.
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so every id bound here must exist in fragment_home.
        view = finder.findRequiredView(source, R.id.tvTotPay, "field 'tvTotPay'");
        // The cast targets the field's declared type, and castView reports a mismatch using the
        // description text.
        target.tvTotPay = (TextView) finder.castView(view, R.id.tvTotPay, "field 'tvTotPay'");
        view = finder.findRequiredView(source, R.id.tvAggPay, "field 'tvAggPay'");
        target.tvAggPay = (TextView) finder.castView(view, R.id.tvAggPay, "field 'tvAggPay'");
        view = finder.findRequiredView(source, R.id.tipLayout, "field 'tipLayout' and method 'clickSystemMessage'");
        target.tipLayout = (RelativeLayout) finder.castView(view, R.id.tipLayout, "field 'tipLayout'");
        // DebouncingOnClickListener drops rapid repeat taps before forwarding to doClick; target
        // is final so the anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSystemMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
        target.marqueeView = (MarqueeView) finder.castView(view, R.id.marqueeView, "field 'marqueeView'");
        view = finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage'");
        target.imgMessage = (ImageView) finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
        view = finder.findRequiredView(source, R.id.reviewLayout, "field 'reviewLayout' and method 'clickReview'");
        target.reviewLayout = (RelativeLayout) finder.castView(view, R.id.reviewLayout, "field 'reviewLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is forwarded because the fragment hands it on to checkAuth.
                target.clickReview(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.storeLayout, "field 'storeLayout' and method 'clickStore'");
        target.storeLayout = (RelativeLayout) finder.castView(view, R.id.storeLayout, "field 'storeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStore(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dataCubeLayout, "field 'dataCubeLayout' and method 'clickDataCube'");
        target.dataCubeLayout = (RelativeLayout) finder.castView(view, R.id.dataCubeLayout, "field 'dataCubeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDataCube(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.financeLayout, "field 'financeLayout' and method 'clickFinance'");
        target.financeLayout = (RelativeLayout) finder.castView(view, R.id.financeLayout, "field 'financeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinance(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.qrCodeLayout, "field 'qrCodeLayout' and method 'clickQRCode'");
        target.qrCodeLayout = (RelativeLayout) finder.castView(view, R.id.qrCodeLayout, "field 'qrCodeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQRCode(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.staffManagerLayout, "field 'staffManagerLayout' and method 'clickStaffManager'");
        target.staffManagerLayout = (RelativeLayout) finder.castView(view, R.id.staffManagerLayout, "field 'staffManagerLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStaffManager(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.takeoutLayout, "field 'takeoutLayout' and method 'clickTakeOut'");
        target.takeoutLayout = (RelativeLayout) finder.castView(view, R.id.takeoutLayout, "field 'takeoutLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTakeOut(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.liushuidaiLayout, "field 'liushuidaiLayout' and method 'clickLiuShuiDai'");
        target.liushuidaiLayout = (RelativeLayout) finder.castView(view, R.id.liushuidaiLayout, "field 'liushuidaiLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // clickLiuShuiDai takes no argument, so the clicked view is dropped here; the same
                // holds for clickSystemMessage, clickCreditCard and clickConvergePay.
                target.clickLiuShuiDai();
            }
        });
        view = finder.findRequiredView(source, R.id.creditcardLayout, "field 'creditcardLayout' and method 'clickCreditCard'");
        target.creditcardLayout = (RelativeLayout) finder.castView(view, R.id.creditcardLayout, "field 'creditcardLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCreditCard();
            }
        });
        // convergePayLayout and cashierLayout have no field in the fragment, so only a click
        // listener is attached and nothing is cast or stored.
        view = finder.findRequiredView(source, R.id.convergePayLayout, "method 'clickConvergePay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConvergePay();
            }
        });
        view = finder.findRequiredView(source, R.id.cashierLayout, "method 'clickCashierLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view is passed on so clickCashierLayout can hand it to clickDataCube
                // unchanged.
                target.clickCashierLayout(p0);
            }
        });
    }

    /**
     * Nulls the fourteen view fields set in bind; the click listeners stay on the views, and any
     * fragment code that dereferences these fields must not run after this call.
     */
    @Override
    public void unbind(T target) {
        target.tvTotPay = null;
        target.tvAggPay = null;
        target.tipLayout = null;
        target.marqueeView = null;
        target.imgMessage = null;
        target.reviewLayout = null;
        target.storeLayout = null;
        target.dataCubeLayout = null;
        target.financeLayout = null;
        target.qrCodeLayout = null;
        target.staffManagerLayout = null;
        target.takeoutLayout = null;
        target.liushuidaiLayout = null;
        target.creditcardLayout = null;
    }
}

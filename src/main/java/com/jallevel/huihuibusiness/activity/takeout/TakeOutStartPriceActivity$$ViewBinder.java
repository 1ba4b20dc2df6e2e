/*
 * Connects TakeOutStartPriceActivity to its layout. bind looks up the price field, the switch and
 * layoutE by ID and stores them in the activity's fields. It also routes the switch's checked
 * changes to onNotifySwitch and confirm-button clicks to clickConfirm. unbind nulls the three
 * fields again, so the activity no longer holds the views.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class TakeOutStartPriceActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.takeout.TakeOutStartPriceActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @java.lang.Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is absent from source, so the layout must contain
        // every view named here; the quoted text only labels that failure.
        view = (View) finder.findRequiredView(source, R.id.etStartPrice, "field 'etStartPrice'");
        target.etStartPrice = finder.castView(view, R.id.etStartPrice, "field 'etStartPrice'");
        view = (View) finder.findRequiredView(source, R.id.notifySwitchButton, "field 'notifySwitchButton' and method 'onNotifySwitch'");
        target.notifySwitchButton = finder.castView(view, R.id.notifySwitchButton, "field 'notifySwitchButton'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
                target.onNotifySwitch(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layoutE, "field 'layoutE'");
        target.layoutE = finder.castView(view, R.id.layoutE, "field 'layoutE'");
        view = (View) finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
        // The debouncing listener ignores a click that arrives while the previous one is still
        // pending, so a quick double tap confirms only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickConfirm();
            }
        });
    }
    @java.lang.Override public void unbind(T target) {
        target.etStartPrice = null;
        target.notifySwitchButton = null;
        target.layoutE = null;
    }
}

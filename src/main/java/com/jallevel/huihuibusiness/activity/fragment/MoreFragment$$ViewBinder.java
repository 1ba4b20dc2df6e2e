/*
 * Binds the MoreFragment layout to that fragment's view fields and handlers. bind looks up each
 * required view by id in source, casts it into the matching field on target, and attaches
 * listeners that forward check changes and clicks to the fragment's methods. unbind later clears
 * the stored view fields. The fields stay null until bind has run, so the fragment can only touch
 * them afterwards. The description strings label the failing binding in the exception that
 * findRequiredView throws when a view is missing from the layout.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

/**
 * T is bounded by MoreFragment so the binder can write the fragment's package-private fields and
 * call its handlers directly.
 */
public class MoreFragment$$ViewBinder<T extends MoreFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each field assignment or listener must follow
        // its own findRequiredView before the next lookup overwrites view.
        View view;
        view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin'");
        target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.tvServerTel, "field 'tvServerTel'");
        target.tvServerTel = finder.castView(view, R.id.tvServerTel, "field 'tvServerTel'");
        view = finder.findRequiredView(source, R.id.tvHuiHuiMobile, "field 'tvHuiHuiMobile'");
        target.tvHuiHuiMobile = finder.castView(view, R.id.tvHuiHuiMobile, "field 'tvHuiHuiMobile'");
        // The description names both the field and the handler, so a missing switch reports both
        // bindings in one error.
        view = finder.findRequiredView(source, R.id.notifySwitchButton, "field 'notifySwitchButton' and method 'onNotifySwitch'");
        target.notifySwitchButton = finder.castView(view, R.id.notifySwitchButton, "field 'notifySwitchButton'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton p0,
                            boolean p1
                    ) {
                        // Only the button is passed on and the new state p1 is dropped, so
                        // onNotifySwitch reads isChecked itself. The listener is attached during
                        // bind, so later setChecked calls that change the state, such as those in
                        // initialize, reach the handler too.
                        target.onNotifySwitch(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.tvBluetoothStatus, "field 'tvBluetoothStatus'");
        target.tvBluetoothStatus = finder.castView(view, R.id.tvBluetoothStatus, "field 'tvBluetoothStatus'");
        view = finder.findRequiredView(source, R.id.bluetoothLayout, "field 'bluetoothLayout' and method 'clickBluetooth'");
        target.bluetoothLayout = finder.castView(view, R.id.bluetoothLayout, "field 'bluetoothLayout'");
        // A DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // quick double tap runs clickBluetooth once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickBluetooth();
                    }
                });
        view = finder.findRequiredView(source, R.id.tvNewVersionTips, "field 'tvNewVersionTips'");
        target.tvNewVersionTips = finder.castView(view, R.id.tvNewVersionTips, "field 'tvNewVersionTips'");
        view = finder.findRequiredView(source, R.id.takeoutNotifySwitchButton, "field 'takeoutNotifySwitchButton' and method 'onTakeoutSwich'");
        target.takeoutNotifySwitchButton = finder.castView(view, R.id.takeoutNotifySwitchButton, "field 'takeoutNotifySwitchButton'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton p0,
                            boolean p1
                    ) {
                        // The takeout switch is wired the same way as the order switch, with its
                        // state also read back from the button by onTakeoutSwich.
                        target.onTakeoutSwich(p0);
                    }
                });
        // Views bound only for a click handler are looked up but not stored, so unbind has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.accountLayout, "method 'clickAccount'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickAccount();
                    }
                });
        view = finder.findRequiredView(source, R.id.btnLogout, "method 'logout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.logout();
                    }
                });
        view = finder.findRequiredView(source, R.id.serverTelLayout, "method 'clickServerTelLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickServerTelLayout();
                    }
                });
        view = finder.findRequiredView(source, R.id.huihuiMobileLayout, "method 'clickHuiHuiMobile'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickHuiHuiMobile();
                    }
                });
        view = finder.findRequiredView(source, R.id.checkVersionLayout, "method 'clickCheckVersion'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickCheckVersion();
                    }
                });
        view = finder.findRequiredView(source, R.id.aboutUsLayout, "method 'aboutUs'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.aboutUs();
                    }
                });
    }

    /**
     * Only the nine stored view fields are set to null. The listeners stay on the views and still
     * hold target.
     */
    @Override
    public void unbind(T target) {
        target.tvLogin = null;
        target.tvServerTel = null;
        target.tvHuiHuiMobile = null;
        target.notifySwitchButton = null;
        target.tvVersion = null;
        target.tvBluetoothStatus = null;
        target.bluetoothLayout = null;
        target.tvNewVersionTips = null;
        target.takeoutNotifySwitchButton = null;
    }
}

/*
 * Connects the views of TakeOutSettingActivity's layout to its fields and routes their events to
 * the activity's handler methods. bind looks up each view by id in source through the Finder and
 * casts it into the matching target field. It attaches checked-change listeners to the three
 * switches and click listeners to the tappable rows, each forwarding to one target method. unbind
 * later clears the fields so the activity no longer references the views; it leaves the listeners
 * attached. bind has to run after the layout exists, because every lookup is required.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;
import com.kyleduo.switchbutton.SwitchButton;

public class TakeOutSettingActivity$$ViewBinder<T extends TakeOutSettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes bind fail at
     * that lookup rather than leave a null field. The quoted string names the field or method and
     * appears in that failure. Because fields are assigned in the order shown, a failure part-way
     * leaves the earlier fields already set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvOrderTime, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tvOrderTime, "field 'tvOrderTime'");
        view = finder.findRequiredView(source, R.id.tvDiliverTime, "field 'tvDiliverTime'");
        target.tvDiliverTime = finder.castView(view, R.id.tvDiliverTime, "field 'tvDiliverTime'");
        view = finder.findRequiredView(source, R.id.tvPrintNum, "field 'tvPrintNum'");
        target.tvPrintNum = finder.castView(view, R.id.tvPrintNum, "field 'tvPrintNum'");
        view = finder.findRequiredView(source, R.id.tvT1, "field 'tvT1'");
        target.tvT1 = finder.castView(view, R.id.tvT1, "field 'tvT1'");
        view = finder.findRequiredView(source, R.id.settingLayout, "field 'settingLayout'");
        target.settingLayout = finder.castView(view, R.id.settingLayout, "field 'settingLayout'");
        view = finder.findRequiredView(source, R.id.notifySwitchButton, "field 'switchButton' and method 'onNotifySwitch'");
        // One view serves both as the switchButton field and as the source of checked-change
        // events; castView converts it to the field's declared type, while the listener below only
        // needs the CompoundButton view.
        target.switchButton = finder.castView(view, R.id.notifySwitchButton, "field 'switchButton'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(
                            CompoundButton p0,
                            boolean p1
                    ) {
                        // The new checked value p1 is not passed on. onNotifySwitch reads the
                        // state back from the button with isChecked, which holds the same value
                        // when this callback runs.
                        target.onNotifySwitch(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.tvStarPrice, "field 'tvStarPrice'");
        target.tvStarPrice = finder.castView(view, R.id.tvStarPrice, "field 'tvStarPrice'");
        view = finder.findRequiredView(source, R.id.tvPackPrice, "field 'tvPackPrice'");
        target.tvPackPrice = finder.castView(view, R.id.tvPackPrice, "field 'tvPackPrice'");
        view = finder.findRequiredView(source, R.id.tvDiliverPrice, "field 'tvDiliverPrice'");
        target.tvDiliverPrice = finder.castView(view, R.id.tvDiliverPrice, "field 'tvDiliverPrice'");
        view = finder.findRequiredView(source, R.id.notifyAutoOrderButton, "field 'notifyAutoOrderButton' and method 'onNotifyAutoOrderSwitch'");
        target.notifyAutoOrderButton = finder.castView(view, R.id.notifyAutoOrderButton, "field 'notifyAutoOrderButton'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(
                            CompoundButton p0,
                            boolean p1
                    ) {
                        // Same forwarding as the open-status switch: only the button is handed
                        // over, and the handler picks "1" or "0" for autoConfirm from isChecked.
                        target.onNotifyAutoOrderSwitch(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.notifyAutoPrintButton, "field 'notifyAutoPrintButton' and method 'onNotifyAutoPrintSwitch'");
        target.notifyAutoPrintButton = finder.castView(view, R.id.notifyAutoPrintButton, "field 'notifyAutoPrintButton'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(
                            CompoundButton p0,
                            boolean p1
                    ) {
                        // Forwards to the auto-print handler, which both sends autoPrint to the
                        // server and stores the choice in local preferences.
                        target.onNotifyAutoPrintSwitch(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // line and lineMargin are plain View fields, so no cast is needed; the activity shows one
        // and hides the other whenever the open-status switch changes.
        target.line = view;
        view = finder.findRequiredView(source, R.id.lineMargin, "field 'lineMargin'");
        target.lineMargin = view;
        // The three switch rows bind only a click method and no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.switchLayout1, "method 'clcikSwitch1'");
        // DebouncingOnClickListener holds back a click that arrives while an earlier one it
        // accepted is still being handled, so rapid repeat taps on a row are not all forwarded to
        // the activity.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clcikSwitch1(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.switchLayout2, "method 'clcikSwitch2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clcikSwitch2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.switchLayout3, "method 'clcikSwitch3'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clcikSwitch3(p0);
                    }
                });
        // Each remaining row forwards to a click method that opens an editing screen for one
        // setting. The activity turns that screen's result into a server edit in onActivityResult.
        view = finder.findRequiredView(source, R.id.timeLayout, "method 'clickTime'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickTime(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.distanceLayout, "method 'clickDistance'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickDistance(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.starPriceLayout, "method 'clickStartPrice'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickStartPrice(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.packPriceLayout, "method 'clickPackPrice'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickPackPrice(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.diliverPriceLayout, "method 'clickDiliver'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickDiliver(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.diliverTimeLayout, "method 'clickDiliverTime'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickDiliverTime(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.printNumLayout, "method 'clickPrintNum'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.clickPrintNum(p0);
                    }
                });
    }

    /**
     * Clears only the fields that bind assigned; the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.tvOrderTime = null;
        target.tvDiliverTime = null;
        target.tvPrintNum = null;
        target.tvT1 = null;
        target.settingLayout = null;
        target.switchButton = null;
        target.tvDistance = null;
        target.tvStarPrice = null;
        target.tvPackPrice = null;
        target.tvDiliverPrice = null;
        target.notifyAutoOrderButton = null;
        target.notifyAutoPrintButton = null;
        target.line = null;
        target.lineMargin = null;
    }
}

/*
 * Connects CentificationActivity's views for ButterKnife. bind finds the view pager, the tab
 * indicator and the two tab labels and stores them on the target. It then attaches debounced click
 * listeners that send the toolbar's right text to clickUpload and the two header layouts to
 * clickBusinessLogin and clickStaffLogin. unbind nulls the four stored fields so the activity
 * keeps no views after teardown; the listeners stay on the views themselves.
 */
package com.jallevel.huihuibusiness.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.baselib.widget.Indicator;
import com.jallevel.huihuibusiness.R;

public class CentificationActivity$$ViewBinder<T extends CentificationActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted field name if the layout lacks that id.
        view = (View) finder.findRequiredView(source, R.id.centificaition_viewpager,
                                              "field 'centificaitionViewpager'");
        target.centificaitionViewpager = finder
                .castView(view, R.id.centificaition_viewpager, "field 'centificaitionViewpager'");
        view = (View) finder.findRequiredView(source, R.id.menu_tabs, "field 'menuTabs'");
        target.menuTabs = finder.castView(view, R.id.menu_tabs, "field 'menuTabs'");
        view = (View) finder.findRequiredView(source, R.id.tvBusinessLicence,
                                              "field 'tvBusinessLicence'");
        target.tvBusinessLicence = finder
                .castView(view, R.id.tvBusinessLicence, "field 'tvBusinessLicence'");
        view = (View) finder.findRequiredView(source, R.id.tvIDCard, "field 'tvIDCard'");
        target.tvIDCard = finder.castView(view, R.id.tvIDCard, "field 'tvIDCard'");
        // This is the toolbar's right-side text, which the activity labels as its upload action.
        view = (View) finder.findRequiredView(source, R.id.tvRightText, "method 'clickUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUpload();
            }
        });
        // The header layouts take the clicks, not the labels alone, so a tap anywhere on a header
        // switches the page.
        view = (View) finder.findRequiredView(source, R.id.business_licence_header_layout,
                                              "method 'clickBusinessLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBusinessLogin();
            }
        });
        view = (View) finder
                .findRequiredView(source, R.id.id_card_header_layout, "method 'clickStaffLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStaffLogin();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.centificaitionViewpager = null;
        target.menuTabs = null;
        target.tvBusinessLicence = null;
        target.tvIDCard = null;
    }
}

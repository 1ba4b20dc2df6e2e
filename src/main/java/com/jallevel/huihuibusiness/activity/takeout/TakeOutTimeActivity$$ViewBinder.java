/*
 * Binds TakeOutTimeActivity to its layout by sending clicks on tvRightText, through a debouncing
 * listener, to clickConfirm.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class TakeOutTimeActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.takeout.TakeOutTimeActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @java.lang.Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvRightText, "method 'clickConfirm'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickConfirm();
            }
        });
    }
    /**
     * No view fields are bound, so there is nothing to clear here.
     */
    @java.lang.Override public void unbind(T target) {
    }
}

/*
 * On bind, sets FullCutNotStartFragment's layoutNoData field to the view with id layoutNoData
 * found in source; ButterKnife's findRequiredView throws if that view is absent. Unbind nulls the
 * field so the fragment drops the view.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class FullCutNotStartFragment$$ViewBinder<T extends FullCutNotStartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
        target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
    }

    @Override
    public void unbind(T target) {
        target.layoutNoData = null;
    }
}

/*
 * Wires AveConsumeActivity's views for ButterKnife. bind looks up the amount field and the delete
 * and confirm buttons in the source, stores the field on the target, and sends debounced clicks to
 * clickDel and clickConfirm. unbind clears only the stored field, because the listeners stay on
 * the views themselves.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class AveConsumeActivity$$ViewBinder<T extends AveConsumeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so the
        // layout and these lookups must use the same ids.
        view = (View) finder.findRequiredView(source, R.id.etAmount, "field 'etAmount'");
        target.etAmount = finder.castView(view, R.id.etAmount, "field 'etAmount'");
        view = (View) finder.findRequiredView(source, R.id.imgDel, "method 'clickDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDel();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etAmount = null;
    }
}

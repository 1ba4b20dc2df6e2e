/*
 * Wires the filter button of the detail list screen to MemberReportDetailListActivity.clickFilter
 * through a debounced click listener; no view fields are bound, so unbind does nothing.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MemberReportDetailListActivity$$ViewBinder<T extends MemberReportDetailListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tvFilter, "method 'clickFilter'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickFilter();
			}
		});
	}

	@Override
	public void unbind(T target) {
	}
}

/*
 * Fills MemberReportFilterActivity's three input fields from the layout and routes confirm clicks
 * to clickConfirm through a debounced listener.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MemberReportFilterActivity$$ViewBinder<T extends MemberReportFilterActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each EditText must exist in the layout, or findRequiredView fails with the quoted field
		// description.
		view = finder.findRequiredView(source, R.id.etCard, "field 'etCard'");
		target.etCard = finder.castView(view, R.id.etCard, "field 'etCard'");
		view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
		target.etName = finder.castView(view, R.id.etName, "field 'etName'");
		view = finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'");
		target.etMobile = finder.castView(view, R.id.etMobile, "field 'etMobile'");
		view = finder.findRequiredView(source, R.id.tvConfirm, "method 'clickConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickConfirm();
			}
		});
	}

	/**
	 * Clears the three input references; the confirm listener stays attached to its view.
	 */
	@Override
	public void unbind(T target) {
		target.etCard = null;
		target.etName = null;
		target.etMobile = null;
	}
}

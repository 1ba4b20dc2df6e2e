/*
 * Binds the member report screen's views and click handlers onto a MemberReportActivity instance.
 * bind looks up each view by id, casts it into the matching target field, and attaches debounced
 * listeners that call the activity's click methods. unbind clears the fields again. Two of the
 * clickable views are only wired to methods and never stored in fields.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class MemberReportActivity$$ViewBinder<T extends MemberReportActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error that quotes the description string when the id is
		// absent from the layout, so every id here must exist in the inflated view.
		view = finder.findRequiredView(source, R.id.tvMenu1, "field 'tvMenu1'");
		target.tvMenu1 = finder.castView(view, R.id.tvMenu1, "field 'tvMenu1'");
		view = finder.findRequiredView(source, R.id.tvMenu3, "field 'tvMenu3'");
		target.tvMenu3 = finder.castView(view, R.id.tvMenu3, "field 'tvMenu3'");
		// menu1layout is stored as a field and also gets the store-selection click handler, so the
		// same lookup serves both.
		view = finder.findRequiredView(source, R.id.menu1layout, "field 'menu1layout' and method 'clickMenu1Layout'");
		target.menu1layout = finder.castView(view, R.id.menu1layout, "field 'menu1layout'");
		// DebouncingOnClickListener ignores further clicks that arrive before the current one has
		// been handled, so rapid taps do not open several selection screens.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickMenu1Layout();
			}
		});
		view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
		target.arrow1 = finder.castView(view, R.id.arrow1, "field 'arrow1'");
		view = finder.findRequiredView(source, R.id.tvChargeMoney, "field 'tvChargeMoney'");
		target.tvChargeMoney = finder.castView(view, R.id.tvChargeMoney, "field 'tvChargeMoney'");
		view = finder.findRequiredView(source, R.id.tvSendMoney, "field 'tvSendMoney'");
		target.tvSendMoney = finder.castView(view, R.id.tvSendMoney, "field 'tvSendMoney'");
		view = finder.findRequiredView(source, R.id.tvMemberCount, "field 'tvMemberCount'");
		target.tvMemberCount = finder.castView(view, R.id.tvMemberCount, "field 'tvMemberCount'");
		view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
		target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
		// tvMemberDetail and memu3Layout have no target fields, so only their listeners are
		// attached and unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.tvMemberDetail, "method 'clickMemberDetail'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickMemberDetail();
			}
		});
		view = finder.findRequiredView(source, R.id.memu3Layout, "method 'clickSelectTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickSelectTime();
			}
		});
	}

	/**
	 * Only the eight field references are nulled, and the listeners stay on the views; once this
	 * runs, any use of these fields throws a NullPointerException.
	 */
	@Override
	public void unbind(T target) {
		target.tvMenu1 = null;
		target.tvMenu3 = null;
		target.menu1layout = null;
		target.arrow1 = null;
		target.tvChargeMoney = null;
		target.tvSendMoney = null;
		target.tvMemberCount = null;
		target.tvTotalMoney = null;
	}
}

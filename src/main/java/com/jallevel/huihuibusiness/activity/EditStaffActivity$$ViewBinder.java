/*
 * Connects EditStaffActivity to its layout: bind looks up four views by ID and stores them in the
 * activity's fields, then attaches click handlers to the role row and the save button, and unbind
 * clears those fields again. Every lookup is required, so bind has to run after the layout is
 * inflated.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class EditStaffActivity$$ViewBinder<T extends com.jallevel.huihuibusiness.activity.EditStaffActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this ID,
    // so a renamed ID shows up when bind runs.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvRole, "field 'tvRole'");
    target.tvRole = finder.castView(view, R.id.tvRole, "field 'tvRole'");
    view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.roleLayout, "method 'clickRoleLayout'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.clickRoleLayout();
          }
        });
    view = finder.findRequiredView(source, R.id.btnSave, "method 'clickSave'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.clickSave();
          }
        });
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are cleared; the click listeners stay on the views.
    target.etName = null;
    target.etPhone = null;
    target.tvRole = null;
    target.tvStoreName = null;
  }
}

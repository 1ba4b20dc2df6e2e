/*
 * Binds the four EditText fields of a PassengerEaseSettingFragment to the views in its layout and
 * releases them again. bind looks up each view by resource id as a required view and casts it into
 * the matching field. unbind sets the same four fields back to null, so the fragment keeps no
 * references to its destroyed views.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jallevel.huihuibusiness.R;

public class PassengerEaseSettingFragment$$ViewBinder<T extends PassengerEaseSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etStoName, "field 'etStoName'");
    target.etStoName = finder.castView(view, R.id.etStoName, "field 'etStoName'");
    view = finder.findRequiredView(source, R.id.etID, "field 'etID'");
    target.etID = finder.castView(view, R.id.etID, "field 'etID'");
    view = finder.findRequiredView(source, R.id.etKey, "field 'etKey'");
    target.etKey = finder.castView(view, R.id.etKey, "field 'etKey'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
  }

  @Override
  public void unbind(T target) {
    target.etStoName = null;
    target.etID = null;
    target.etKey = null;
    target.etCode = null;
  }
}

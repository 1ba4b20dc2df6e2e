/*
 * Binds the takeout fragment's views with Butter Knife. bind looks up eight TextViews by id from
 * the inflated source, casts them and stores them straight into the fragment's fields. It then
 * puts click listeners on four tab layouts, and each listener calls the matching tab method on the
 * fragment. unbind clears the eight view fields so the fragment holds no views after teardown.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

/**
 * The binder is typed on any subclass of the fragment and writes the fragment's fields directly.
 * Those fields therefore have to stay non-private and sit in this same package.
 */
public class NoDealTakeOutFragment$$ViewBinder<T extends NoDealTakeOutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // source layout. A layout missing any of these eight ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.tvWaitConfirm, "field 'tvWaitConfirm'");
    target.tvWaitConfirm = finder.castView(view, R.id.tvWaitConfirm, "field 'tvWaitConfirm'");
    view = finder.findRequiredView(source, R.id.tvWaitSend, "field 'tvWaitSend'");
    target.tvWaitSend = finder.castView(view, R.id.tvWaitSend, "field 'tvWaitSend'");
    view = finder.findRequiredView(source, R.id.tvSending, "field 'tvSending'");
    target.tvSending = finder.castView(view, R.id.tvSending, "field 'tvSending'");
    view = finder.findRequiredView(source, R.id.tvWaitCancel, "field 'tvWaitCancel'");
    target.tvWaitCancel = finder.castView(view, R.id.tvWaitCancel, "field 'tvWaitCancel'");
    view = finder.findRequiredView(source, R.id.pointWaitConfirm, "field 'pointWaitConfirm'");
    target.pointWaitConfirm = finder.castView(view, R.id.pointWaitConfirm, "field 'pointWaitConfirm'");
    view = finder.findRequiredView(source, R.id.pointWaitSend, "field 'pointWaitSend'");
    target.pointWaitSend = finder.castView(view, R.id.pointWaitSend, "field 'pointWaitSend'");
    view = finder.findRequiredView(source, R.id.pointSending, "field 'pointSending'");
    target.pointSending = finder.castView(view, R.id.pointSending, "field 'pointSending'");
    view = finder.findRequiredView(source, R.id.pointWaitCancel, "field 'pointWaitCancel'");
    target.pointWaitCancel = finder.castView(view, R.id.pointWaitCancel, "field 'pointWaitCancel'");
    // The clickable targets are the four tab layouts, not the label TextViews. Each
    // DebouncingOnClickListener collapses rapid repeated taps into one call of the fragment's tab
    // method.
    view = finder.findRequiredView(source, R.id.waitConfirmLayout, "method 'clickWaitConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWaitConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.waitSendLayout, "method 'clickWaitSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWaitSend();
      }
    });
    view = finder.findRequiredView(source, R.id.sendingLayout, "method 'clickSending'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSending();
      }
    });
    view = finder.findRequiredView(source, R.id.waitCancelLayout, "method 'clickWaitCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWaitCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight view fields are cleared here; the click listeners set in bind stay on their
    // views.
    target.tvWaitConfirm = null;
    target.tvWaitSend = null;
    target.tvSending = null;
    target.tvWaitCancel = null;
    target.pointWaitConfirm = null;
    target.pointWaitSend = null;
    target.pointSending = null;
    target.pointWaitCancel = null;
  }
}

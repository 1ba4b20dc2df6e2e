/*
 * Wires the ID card fragment's layout views into its fields and sends clicks to its handlers. bind
 * looks up each of eleven views by id and stores it in the matching field of the target. For the
 * three picker layouts and the three delete icons it also attaches a click listener that calls the
 * matching method on the target. unbind clears every field that bind sets, so a view added to or
 * removed from one must be changed in the other too.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevel.huihuibusiness.R;

public class IDCardFragment$$ViewBinder<T extends IDCardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are resolved against source through finder, so the same code serves any view hierarchy
   * the finder can search; each lookup stores the view into the target before attaching its
   * listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when the id is absent, and the description string
    // names the field and method in that error; castView then converts to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.faceLayout, "field 'faceLayout' and method 'clickIDFace'");
    target.faceLayout = finder.castView(view, R.id.faceLayout, "field 'faceLayout'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a layout
    // opens the image picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickIDFace();
      }
    });
    view = finder.findRequiredView(source, R.id.imgDelFace, "field 'imgDelFace' and method 'clickImgDelFace'");
    target.imgDelFace = finder.castView(view, R.id.imgDelFace, "field 'imgDelFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickImgDelFace();
      }
    });
    // Preview images and the two text fields get no listener; only their fields are set.
    view = finder.findRequiredView(source, R.id.imgIDCardFace, "field 'imgIDCardFace'");
    target.imgIDCardFace = finder.castView(view, R.id.imgIDCardFace, "field 'imgIDCardFace'");
    view = finder.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'clickIDBack'");
    target.backLayout = finder.castView(view, R.id.backLayout, "field 'backLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickIDBack();
      }
    });
    view = finder.findRequiredView(source, R.id.imgIDCardBack, "field 'imgIDCardBack'");
    target.imgIDCardBack = finder.castView(view, R.id.imgIDCardBack, "field 'imgIDCardBack'");
    view = finder.findRequiredView(source, R.id.imgDelBack, "field 'imgDelBack' and method 'clickImgDelBack'");
    target.imgDelBack = finder.castView(view, R.id.imgDelBack, "field 'imgDelBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickImgDelBack();
      }
    });
    view = finder.findRequiredView(source, R.id.handHoldLayout, "field 'handHoldLayout' and method 'clickHandHold'");
    target.handHoldLayout = finder.castView(view, R.id.handHoldLayout, "field 'handHoldLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHandHold();
      }
    });
    view = finder.findRequiredView(source, R.id.imgHandHold, "field 'imgHandHold'");
    target.imgHandHold = finder.castView(view, R.id.imgHandHold, "field 'imgHandHold'");
    view = finder.findRequiredView(source, R.id.imgDelHandHold, "field 'imgDelHandHold' and method 'clickImgDelHandHold'");
    target.imgDelHandHold = finder.castView(view, R.id.imgDelHandHold, "field 'imgDelHandHold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickImgDelHandHold();
      }
    });
    view = finder.findRequiredView(source, R.id.etIDName, "field 'etIDName'");
    target.etIDName = finder.castView(view, R.id.etIDName, "field 'etIDName'");
    view = finder.findRequiredView(source, R.id.etIDNum, "field 'etIDNum'");
    target.etIDNum = finder.castView(view, R.id.etIDNum, "field 'etIDNum'");
  }

  /**
   * Clears each view reference set in bind so the fragment keeps no views after its view is gone;
   * a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.faceLayout = null;
    target.imgDelFace = null;
    target.imgIDCardFace = null;
    target.backLayout = null;
    target.imgIDCardBack = null;
    target.imgDelBack = null;
    target.handHoldLayout = null;
    target.imgHandHold = null;
    target.imgDelHandHold = null;
    target.etIDName = null;
    target.etIDNum = null;
  }
}

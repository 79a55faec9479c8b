/*
 * Links CommonShareDialog's annotated fields and its click handler to views found under a root
 * view, and undoes the links in unbind. The one-argument constructor uses the dialog window's
 * decor view as the root, so the content view must already be set. Each of the four button views
 * is found as required, cast to FrameLayout, stored on the target and in a local field, and given
 * a listener that forwards to target.onClick. The local fields let unbind remove those listeners
 * after it has nulled the target's fields.
 */
package com.veltelix.jinbu.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CommonShareDialog_ViewBinding implements Unbinder {
  private CommonShareDialog target;

  private View lineBtnView;
  private View faceBtnView;
  private View etcBtnView;
  private View closeBtnView;

  @UiThread
  public CommonShareDialog_ViewBinding(CommonShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonShareDialog_ViewBinding(final CommonShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.fl_line_btn, "field 'fl_line_btn' and method 'onClick'");
    target.fl_line_btn = Utils.castView(view, R.id.fl_line_btn, "field 'fl_line_btn'", FrameLayout.class);
    lineBtnView = view;
    // A debouncing listener ignores rapid repeat taps, so a fast double tap calls onClick only
    // once. The tapped view is passed on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text views have no click handler, so each is found and cast in one step and no local
    // reference is kept.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_face_btn, "field 'fl_face_btn' and method 'onClick'");
    target.fl_face_btn = Utils.castView(view, R.id.fl_face_btn, "field 'fl_face_btn'", FrameLayout.class);
    faceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_etc_btn, "field 'fl_etc_btn' and method 'onClick'");
    target.fl_etc_btn = Utils.castView(view, R.id.fl_etc_btn, "field 'fl_etc_btn'", FrameLayout.class);
    etcBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_close_btn, "field 'fl_close_btn' and method 'onClick'");
    target.fl_close_btn = Utils.castView(view, R.id.fl_close_btn, "field 'fl_close_btn'", FrameLayout.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonShareDialog target = this.target;
    // A second unbind throws rather than doing nothing; nulling target first is what makes that
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_line_btn = null;
    target.tv_title = null;
    target.tv_msg = null;
    target.fl_face_btn = null;
    target.fl_etc_btn = null;
    target.fl_close_btn = null;

    // The listeners are removed through the local references, because the target's fields have
    // already been cleared above.
    lineBtnView.setOnClickListener(null);
    lineBtnView = null;
    faceBtnView.setOnClickListener(null);
    faceBtnView = null;
    etcBtnView.setOnClickListener(null);
    etcBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}

/*
 * Links CustomEditDialog's annotated fields and its two button handlers to views found under a
 * root view, and undoes the links in unbind. The one-argument constructor uses the dialog window's
 * decor view as the root, so the layout must already be set, as the dialog's constructor ensures.
 * Every view is required: a missing id throws with the description string. Each button gets a
 * debouncing listener, and its view is kept locally so that unbind can remove the listener.
 */
package com.veltelix.jinbu.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CustomEditDialog_ViewBinding implements Unbinder {
  private CustomEditDialog target;

  private View clickLeftView;
  private View clickRightView;

  @UiThread
  public CustomEditDialog_ViewBinding(CustomEditDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomEditDialog_ViewBinding(final CustomEditDialog target, View source) {
    this.target = target;

    View view;
    // These four views get no click handler, so each is found and cast in one step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_edit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'et_edit'", EditText.class);
    target.li_warning = Utils.findRequiredViewAsType(source, R.id.li_warning, "field 'li_warning'", LinearLayout.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'tv_left_btn' and method 'clickLeftButton'");
    target.tv_left_btn = Utils.castView(view, R.id.tv_left_btn, "field 'tv_left_btn'", TextView.class);
    clickLeftView = view;
    // Forwards to clickLeftButton, which takes no view; rapid repeat taps are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn' and method 'clickRightButton'");
    target.tv_right_btn = Utils.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'", TextView.class);
    clickRightView = view;
    // Forwards to clickRightButton, so quick repeat taps cannot check and report the entry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomEditDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_edit = null;
    target.li_warning = null;
    target.tv_warning = null;
    target.tv_left_btn = null;
    target.tv_right_btn = null;

    // Listeners are removed through the stored views, since the target's button fields are already
    // null.
    clickLeftView.setOnClickListener(null);
    clickLeftView = null;
    clickRightView.setOnClickListener(null);
    clickRightView = null;
  }
}

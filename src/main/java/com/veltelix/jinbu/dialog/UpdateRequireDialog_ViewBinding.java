/*
 * Looks up UpdateRequireDialog's text views, its two buttons and its divider, then fills its two
 * string fields from resources. Only the cancel and update buttons get click listeners, and both
 * forward to the dialog's onClick, which branches on the id. unbind nulls every view field and
 * removes both listeners; the string fields are left as they are. A second unbind throws.
 */
package com.veltelix.jinbu.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class UpdateRequireDialog_ViewBinding implements Unbinder {
  private UpdateRequireDialog target;

  private View view2131297165;

  private View view2131297426;

  @UiThread
  public UpdateRequireDialog_ViewBinding(UpdateRequireDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateRequireDialog_ViewBinding(final UpdateRequireDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step, throwing if it is missing or
    // is not a TextView.
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    target.tv_dialog_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_subtitle, "field 'tv_dialog_subtitle'", TextView.class);
    target.tv_dialog_msg = Utils.findRequiredViewAsType(source, R.id.tv_dialog_msg, "field 'tv_dialog_msg'", TextView.class);
    // Views that also take clicks are found and cast in two steps, so the view stays kept for
    // removing its listener later.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'tv_cancel_btn' and method 'onClick'");
    target.tv_cancel_btn = Utils.castView(view, R.id.tv_cancel_btn, "field 'tv_cancel_btn'", TextView.class);
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_btn, "field 'tv_update_btn' and method 'onClick'");
    target.tv_update_btn = Utils.castView(view, R.id.tv_update_btn, "field 'tv_update_btn'", TextView.class);
    view2131297426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider is kept as a plain View, so it needs no cast.
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");

    // Strings are read from the root view's context, which here belongs to the dialog window.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are loaded once at bind time, so show(true) uses the text of the locale active
    // then.
    target.dialog_update_force_msg_1 = res.getString(R.string.s_update_popup_require_update);
    target.dialog_update_force_msg_2 = res.getString(R.string.s_update_popup_recommend_update);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps the dialog in a local so its fields can be cleared after this.target is set to null.
    UpdateRequireDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six view fields are nulled; the two strings hold no view references and are left in
    // place.
    target.tv_dialog_title = null;
    target.tv_dialog_subtitle = null;
    target.tv_dialog_msg = null;
    target.tv_cancel_btn = null;
    target.tv_update_btn = null;
    target.v_divider = null;

    // Only the two views given listeners need them removed.
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;
  }
}

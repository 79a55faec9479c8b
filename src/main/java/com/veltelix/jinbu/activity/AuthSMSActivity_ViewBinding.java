/*
 * Connects the bottom button's click to AuthSMSActivity.onClickBottomBtn and copies two colors and
 * two strings from resources into the target's fields. This adds to whatever the parent binding
 * sets up. unbind removes the listener and clears the target, then lets the parent unbind.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.TextMenuAppBarActivity_ViewBinding;

public class AuthSMSActivity_ViewBinding extends TextMenuAppBarActivity_ViewBinding {
  private AuthSMSActivity target;

  private View bottomBtnView;

  @UiThread
  public AuthSMSActivity_ViewBinding(AuthSMSActivity target) {
    // The window's decor view is the search root, so the button is found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSMSActivity_ViewBinding(final AuthSMSActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if R.id.tv_bottom_btn is absent, and the quoted description appears
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "method 'onClickBottomBtn'");
    bottomBtnView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomBtn();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.disableGray = ContextCompat.getColor(context, R.color.c_d8d8d8);
    target.enableBrown = ContextCompat.getColor(context, R.color.c_5e5050);
    target.s_confirm = res.getString(R.string.s_common_confirm);
    target.skip = res.getString(R.string.s_signup_jump);
  }

  @Override
  public void unbind() {
    AuthSMSActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;

    super.unbind();
  }
}

/*
 * Binds the fragment's annotated fields to views found under the given root view and wires both
 * clickable views to target.onClick through debouncing listeners. It also reads the s_user string
 * once from resources. unbind nulls the view fields, clears the listeners and drops the target; a
 * second call throws. Construction is marked for the UI thread.
 */
package com.veltelix.jinbu.lockscreen.drawer.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class DrawerProfileFragment_ViewBinding implements Unbinder {

  private DrawerProfileFragment target;

  private View closeBtnView;
  private View signUpTextView;

  @UiThread
  public DrawerProfileFragment_ViewBinding(final DrawerProfileFragment target, View source) {
    this.target = target;

    // Required lookups fail with an exception naming the field if the id is absent or of the wrong
    // type.
    target.tv_my_cash = Utils.findRequiredViewAsType(source, R.id.tv_my_cash, "field 'tv_my_cash'", TextView.class);
    target.iv_user_profile = Utils.findRequiredViewAsType(source, R.id.iv_user_profile, "field 'iv_user_profile'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onClick'");
    target.iv_close_btn = Utils.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'", ImageView.class);
    // The raw view is kept so unbind can clear its listener.
    closeBtnView = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rl_profile_layout = Utils.findRequiredViewAsType(source, R.id.rl_profile_layout, "field 'rl_profile_layout'", RelativeLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_team_name = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    target.cl_go_to_signup_layout = Utils.findRequiredViewAsType(source, R.id.cl_go_to_signup_layout, "field 'cl_go_to_signup_layout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_signup, "field 'tv_go_to_signup' and method 'onClick'");
    target.tv_go_to_signup = Utils.castView(view, R.id.tv_go_to_signup, "field 'tv_go_to_signup'", TextView.class);
    signUpTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // s_user is a resource string, not a view, so unbind leaves it set.
    target.s_user = source.getContext().getResources().getString(R.string.s_user);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerProfileFragment target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_my_cash = null;
    target.iv_user_profile = null;
    target.iv_close_btn = null;
    target.rl_profile_layout = null;
    target.tv_user_name = null;
    target.tv_team_name = null;
    target.cl_go_to_signup_layout = null;
    target.tv_go_to_signup = null;

    // Clearing listeners stops the views from holding a reference to the fragment after unbinding.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    signUpTextView.setOnClickListener(null);
    signUpTextView = null;
  }
}

/*
 * Resolves the invite fragment's two bound colors through ContextCompat into disableGray and
 * enableBrown. unbind has nothing to clear, since no views are held. The View constructor just
 * passes on its context.
 */
package com.veltelix.jinbu.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.veltelix.jinbu.R;

public class SignupInviteFragment_ViewBinding implements Unbinder {
  @Deprecated @UiThread
  public SignupInviteFragment_ViewBinding(SignupInviteFragment target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public SignupInviteFragment_ViewBinding(SignupInviteFragment target, Context context) {
    target.disableGray = ContextCompat.getColor(context, R.color.c_d8d8d8);
    target.enableBrown = ContextCompat.getColor(context, R.color.c_5e5050);
  }

  @Override
  @CallSuper public void unbind() {
  }
}

/*
 * Binds the splash screen's progress ImageView into SplashActivity's lav_remote_progress field and
 * clears it on unbind. The one-argument constructor looks the view up in the window's decor view.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.veltelix.jinbu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.lav_remote_progress = Utils.findRequiredViewAsType(source, R.id.lav_remote_progress, "field 'lav_remote_progress'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lav_remote_progress = null;
  }
}

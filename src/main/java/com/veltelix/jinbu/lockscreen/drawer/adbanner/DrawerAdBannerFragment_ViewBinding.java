/*
 * Connects DrawerAdBannerFragment to its layout: the constructor looks up the parent
 * ConstraintLayout by id and stores it in the fragment, and unbind clears that reference.
 */
package com.veltelix.jinbu.lockscreen.drawer.adbanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class DrawerAdBannerFragment_ViewBinding implements Unbinder {
  private DrawerAdBannerFragment target;

  @UiThread
  public DrawerAdBannerFragment_ViewBinding(DrawerAdBannerFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a ConstraintLayout.
    target.cl_fragment_parent = Utils.findRequiredViewAsType(source, R.id.cl_fragment_parent, "field 'cl_fragment_parent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerAdBannerFragment target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_fragment_parent = null;
  }
}

/*
 * Binds an activity's back button and title views by id, and releases them again. The two-argument
 * constructor looks both views up under a given root and stores them in the activity's fields.
 * unbind may run only once; it clears those fields and drops the activity reference.
 */
package com.veltelix.jinbu.activity.appbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class NoneMenuAppBarActivity_ViewBinding implements Unbinder {
  private NoneMenuAppBarActivity target;

  @UiThread
  public NoneMenuAppBarActivity_ViewBinding(NoneMenuAppBarActivity target) {
    // Uses the window's decor view as the root, so both views must already be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoneMenuAppBarActivity_ViewBinding(NoneMenuAppBarActivity target, View source) {
    this.target = target;

    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NoneMenuAppBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
  }
}

/*
 * Binds and clears the three toolbar fields of a TextMenuAppBarActivity. The layout must contain
 * toolbar_back as an ImageView and toolbar_title and toolbar_menu as TextViews, or the typed
 * lookups throw. unbind nulls both the fields and the stored target, so the binding can be
 * released only once.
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

public class TextMenuAppBarActivity_ViewBinding implements Unbinder {
  private TextMenuAppBarActivity target;

  @UiThread
  public TextMenuAppBarActivity_ViewBinding(TextMenuAppBarActivity target) {
    // The decor view covers the whole window, so the toolbar views are found wherever the content
    // layout places them.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextMenuAppBarActivity_ViewBinding(TextMenuAppBarActivity target, View source) {
    this.target = target;

    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_menu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbar_menu'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TextMenuAppBarActivity target = this.target;
    // Guards against a repeated unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.toolbar_menu = null;
  }
}

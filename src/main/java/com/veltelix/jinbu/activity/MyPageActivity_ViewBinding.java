/*
 * Assigns MyPageActivity's gender and birthday TextViews and later clears them. The one-argument
 * constructor searches the activity window's decor view. The superclass binds its own views first.
 * unbind nulls both fields once, throws if it is called a second time, and then lets the
 * superclass release its views.
 */
package com.veltelix.jinbu.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class MyPageActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private MyPageActivity target;

  @UiThread
  public MyPageActivity_ViewBinding(MyPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPageActivity_ViewBinding(MyPageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPageActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails loudly instead of
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gender = null;
    target.tv_birth = null;

    super.unbind();
  }
}

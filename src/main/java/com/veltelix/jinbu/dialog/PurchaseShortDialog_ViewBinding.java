/*
 * Connects the two buttons in PurchaseShortDialog's layout to its onClick method, and detaches
 * them again in unbind. The constructor finds each required view under a root view, keeps it in a
 * field and gives it a debouncing listener that forwards to target.onClick. unbind clears the
 * target and both listeners, and it can run only once.
 */
package com.veltelix.jinbu.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class PurchaseShortDialog_ViewBinding implements Unbinder {
  private PurchaseShortDialog target;

  private View view2131296716;

  private View view2131296474;

  @UiThread
  public PurchaseShortDialog_ViewBinding(PurchaseShortDialog target) {
    // Uses the dialog window's decor view as the root, so setContentView must already have run
    // when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseShortDialog_ViewBinding(final PurchaseShortDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description names the
    // method being bound.
    view = Utils.findRequiredView(source, R.id.li_invite_btn, "method 'onClick'");
    view2131296716 = view;
    // Ignores a further click that arrives before the current one has finished on the main thread,
    // so a double tap cannot launch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_close_btn, "method 'onClick'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks bindings already cleared, so a second unbind throws instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
  }
}

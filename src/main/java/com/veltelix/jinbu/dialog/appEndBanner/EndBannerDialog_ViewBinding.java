/*
 * Binds an EndBannerDialog: looks up the AdView and the two button views under the source view,
 * assigns them to the dialog's fields, and gives each button a debouncing listener that calls the
 * dialog's onClick, which tells them apart by id. Both button views are also kept here so unbind
 * can clear their listeners. unbind nulls the dialog's three view fields, and a second call throws
 * IllegalStateException.
 */
package com.veltelix.jinbu.dialog.appEndBanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.veltelix.jinbu.R;

public class EndBannerDialog_ViewBinding implements Unbinder {
  private EndBannerDialog target;

  private View view2131296895;

  private View view2131296908;

  @UiThread
  public EndBannerDialog_ViewBinding(EndBannerDialog target) {
    // Searching from the window's decor view requires the dialog's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndBannerDialog_ViewBinding(final EndBannerDialog target, View source) {
    this.target = target;

    View view;
    target.admob_exit_banner = Utils.findRequiredViewAsType(source, R.id.admob_exit_banner, "field 'admob_exit_banner'", AdView.class);
    // The buttons are declared as plain View, so the found view is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.rl_cancel_btn, "field 'rl_cancel_btn' and method 'onClick'");
    target.rl_cancel_btn = view;
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit_btn, "field 'rl_exit_btn' and method 'onClick'");
    target.rl_exit_btn = view;
    view2131296908 = view;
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
    EndBannerDialog target = this.target;
    // The null target marks an earlier unbind, so calling it twice fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.admob_exit_banner = null;
    target.rl_cancel_btn = null;
    target.rl_exit_btn = null;

    // Removing the listeners breaks the link from the views back to the dialog held by the
    // anonymous listeners.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
  }
}

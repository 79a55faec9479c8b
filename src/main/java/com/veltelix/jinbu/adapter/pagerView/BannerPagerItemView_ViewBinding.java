/*
 * Connects a BannerPagerItemView to its inflated layout. The constructor finds the required banner
 * image view, stores it in the target's field and routes clicks on it to the target's onClick
 * through a debouncing listener; unbind reverses both steps and can run only once.
 */
package com.veltelix.jinbu.adapter.pagerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class BannerPagerItemView_ViewBinding implements Unbinder {
  private BannerPagerItemView target;

  private View ivBannerView;

  @UiThread
  public BannerPagerItemView_ViewBinding(BannerPagerItemView target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout lacks this id, so the field is
    // never left silently null.
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'iv_banner' and method 'onClick'");
    target.iv_banner = Utils.castView(view, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    ivBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerPagerItemView target = this.target;
    // The first unbind sets target to null, so a second call is reported by this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_banner = null;

    // Detaching the listener drops the anonymous listener's hold on the target, so the view no
    // longer calls into it.
    ivBannerView.setOnClickListener(null);
    ivBannerView = null;
  }
}

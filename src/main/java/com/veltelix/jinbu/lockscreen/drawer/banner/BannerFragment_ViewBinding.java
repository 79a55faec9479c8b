/*
 * Connects BannerFragment to its layout: the constructor finds the auto-scroll pager and the
 * looping indicator by id and stores them in the fragment's fields, and unbind clears both.
 */
package com.veltelix.jinbu.lockscreen.drawer.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.veltelix.jinbu.LoopingBannerIndicator;
import com.veltelix.jinbu.R;

public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  @UiThread
  public BannerFragment_ViewBinding(BannerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vp_banner'", AutoScrollViewPager.class);
    target.ci_banner_indicator = Utils.findRequiredViewAsType(source, R.id.ci_banner_indicator, "field 'ci_banner_indicator'", LoopingBannerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerFragment target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_banner = null;
    target.ci_banner_indicator = null;
  }
}

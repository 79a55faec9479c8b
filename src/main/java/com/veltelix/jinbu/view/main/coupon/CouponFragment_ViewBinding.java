/*
 * Binds the coupon fragment's layout views to its fields and routes three clickable views to its
 * onClick. The constructor looks up each view by id, stores it on the target and sets click
 * listeners. unbind clears those fields and listeners, and can be called only once.
 */
package com.veltelix.jinbu.view.main.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  /**
   * These three fields hold the clickable views so unbind can detach their listeners later.
   */
  private View view2131297246;

  private View view2131297247;

  private View view2131296990;

  @UiThread
  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    View view;
    // The Required lookups throw when a view is missing or has the wrong type, so the layout must
    // contain every id used here.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rv_my_coupon_list = Utils.findRequiredViewAsType(source, R.id.rv_my_coupon_list, "field 'rv_my_coupon_list'", RecyclerView.class);
    target.spf_pull_refresh = Utils.findRequiredViewAsType(source, R.id.spf_pull_refresh, "field 'spf_pull_refresh'", SwipeRefreshLayout.class);
    target.li_coupon_empty = Utils.findRequiredViewAsType(source, R.id.li_coupon_empty, "field 'li_coupon_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_raffle_btn, "field 'tv_go_raffle_btn' and method 'onClick'");
    target.tv_go_raffle_btn = Utils.castView(view, R.id.tv_go_raffle_btn, "field 'tv_go_raffle_btn'", TextView.class);
    view2131297246 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come in right after another, so
    // quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_shop_btn, "field 'tv_go_shop_btn' and method 'onClick'");
    target.tv_go_shop_btn = Utils.castView(view, R.id.tv_go_shop_btn, "field 'tv_go_shop_btn'", TextView.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_winner_bg, "field 'rl_winner_bg' and method 'onClick'");
    // Bound as a plain View, so no cast is needed.
    target.rl_winner_bg = view;
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_winner_img = Utils.findRequiredViewAsType(source, R.id.iv_winner_img, "field 'iv_winner_img'", ImageView.class);
    target.tv_winner_before_time = Utils.findRequiredViewAsType(source, R.id.tv_winner_before_time, "field 'tv_winner_before_time'", TextView.class);
    target.tv_winner_name = Utils.findRequiredViewAsType(source, R.id.tv_winner_name, "field 'tv_winner_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    // Nulling target makes a second unbind fail here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.rv_my_coupon_list = null;
    target.spf_pull_refresh = null;
    target.li_coupon_empty = null;
    target.tv_go_raffle_btn = null;
    target.tv_go_shop_btn = null;
    target.rl_winner_bg = null;
    target.iv_winner_img = null;
    target.tv_winner_before_time = null;
    target.tv_winner_name = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131296990.setOnClickListener(null);
    view2131296990 = null;
  }
}

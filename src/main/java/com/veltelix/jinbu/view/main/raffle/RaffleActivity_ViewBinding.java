/*
 * Binds RaffleActivity's view fields by finding each id under a source view and throws if a
 * required view is missing or has the wrong type. It also wires the winner strip's click to
 * RaffleActivity.onClick through a debouncing listener. unbind reverses this: it clears every
 * field and that listener, then lets the superclass clear the app bar bindings. A second unbind
 * throws IllegalStateException.
 */
package com.veltelix.jinbu.view.main.raffle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class RaffleActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private RaffleActivity target;

  /**
   * This keeps the clickable view so unbind can still remove its listener after
   * target.rl_winner_bg has been set to null.
   */
  private View view2131296990;

  @UiThread
  public RaffleActivity_ViewBinding(RaffleActivity target) {
    // This constructor searches from the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RaffleActivity_ViewBinding(final RaffleActivity target, View source) {
    // The superclass binds the app bar views before this class binds the raffle views.
    super(target, source);

    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_point = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tv_user_point'", TextView.class);
    target.tv_raffle_prize_count = Utils.findRequiredViewAsType(source, R.id.tv_raffle_prize_count, "field 'tv_raffle_prize_count'", TextView.class);
    target.rv_item_list = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rv_item_list'", RecyclerView.class);
    // findRequiredView is used here because the field is a plain View. The message names both the
    // field and the onClick method so an error points to both.
    view = Utils.findRequiredView(source, R.id.rl_winner_bg, "field 'rl_winner_bg' and method 'onClick'");
    target.rl_winner_bg = view;
    view2131296990 = view;
    // DebouncingOnClickListener filters rapid repeated taps before RaffleActivity.onClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_winner_img = Utils.findRequiredViewAsType(source, R.id.iv_winner_img, "field 'iv_winner_img'", ImageView.class);
    target.tv_winner_before_time = Utils.findRequiredViewAsType(source, R.id.tv_winner_before_time, "field 'tv_winner_before_time'", TextView.class);
    target.tv_winner_name = Utils.findRequiredViewAsType(source, R.id.tv_winner_name, "field 'tv_winner_name'", TextView.class);
    target.fl_banner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'fl_banner'", FrameLayout.class);
    target.av_admob_banner = Utils.findRequiredViewAsType(source, R.id.av_admob_banner, "field 'av_admob_banner'", AdView.class);
  }

  @Override
  public void unbind() {
    RaffleActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call fails here instead
    // of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_user_point = null;
    target.tv_raffle_prize_count = null;
    target.rv_item_list = null;
    target.rl_winner_bg = null;
    target.iv_winner_img = null;
    target.tv_winner_before_time = null;
    target.tv_winner_name = null;
    target.fl_banner = null;
    target.av_admob_banner = null;

    view2131296990.setOnClickListener(null);
    view2131296990 = null;

    super.unbind();
  }
}

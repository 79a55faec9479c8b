/*
 * Wires a TeamInRankAdapter.ViewHolder to the views of one rank row. The constructor looks up each
 * required view in source by id and stores it in the holder's matching field. It also attaches a
 * debouncing click listener to the profile image that forwards to viewClick. unbind reverses all
 * of this and works once per binding; a second call throws.
 */
package com.veltelix.jinbu.team.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TeamInRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private TeamInRankAdapter.ViewHolder target;

  /**
   * Kept apart from the holder field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View viewProfileImg;

  @UiThread
  public TeamInRankAdapter$ViewHolder_ViewBinding(final TeamInRankAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_rank_number = Utils.findRequiredViewAsType(source, R.id.tv_rank_number, "field 'tv_rank_number'", TextView.class);
    // The profile image is fetched as a plain View first because it serves both the field and the
    // click handler; if the id is missing, the description names both in the error.
    view = Utils.findRequiredView(source, R.id.iv_member_profile_img, "field 'iv_member_profile_img' and method 'viewClick'");
    target.iv_member_profile_img = Utils.castView(view, R.id.iv_member_profile_img, "field 'iv_member_profile_img'", ImageView.class);
    viewProfileImg = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps do
    // not call viewClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.iv_rank_round = Utils.findRequiredViewAsType(source, R.id.iv_rank_round, "field 'iv_rank_round'", ImageView.class);
    target.iv_rank_crown = Utils.findRequiredViewAsType(source, R.id.iv_rank_crown, "field 'iv_rank_crown'", ImageView.class);
    target.tv_member_step = Utils.findRequiredViewAsType(source, R.id.tv_member_step, "field 'tv_member_step'", TextView.class);
    target.tv_member_everage_step = Utils.findRequiredViewAsType(source, R.id.tv_member_everage_step, "field 'tv_member_everage_step'", TextView.class);
    target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInRankAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank_number = null;
    target.iv_member_profile_img = null;
    target.iv_rank_round = null;
    target.iv_rank_crown = null;
    target.tv_member_step = null;
    target.tv_member_everage_step = null;
    target.tv_user_nickname = null;

    // Removing the listener drops its captured reference to the holder.
    viewProfileImg.setOnClickListener(null);
    viewProfileImg = null;
  }
}

/*
 * Connects TeamRankActivity's annotated fields and click handler to its inflated layout, and
 * releases them again. The constructor looks up each required view by id and stores it in the
 * activity. It attaches a debounced listener to both rank tabs that forwards to rankViewClick, and
 * it resolves the two colors and two strings from the source view's resources. unbind reverses
 * this: it clears the view fields, detaches the tab listeners and then lets the parent binding
 * release its own fields.
 */
package com.veltelix.jinbu.team.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class TeamRankActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private TeamRankActivity target;

  /**
   * Keeps the today tab view so unbind can remove its click listener.
   */
  private View view2131297422;

  /**
   * Keeps the weekly tab view for the same reason.
   */
  private View view2131297390;

  @UiThread
  public TeamRankActivity_ViewBinding(TeamRankActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamRankActivity_ViewBinding(final TeamRankActivity target, View source) {
    // The parent binds the app bar fields first.
    super(target, source);

    this.target = target;

    View view;
    target.li_empty_view = Utils.findRequiredViewAsType(source, R.id.li_empty_view, "field 'li_empty_view'", LinearLayout.class);
    target.li_temp_rank_view = Utils.findRequiredViewAsType(source, R.id.li_temp_rank_view, "field 'li_temp_rank_view'", LinearLayout.class);
    target.tv_rank_date = Utils.findRequiredViewAsType(source, R.id.tv_rank_date, "field 'tv_rank_date'", TextView.class);
    // A required lookup throws when the id is missing from the layout, so binding fails rather
    // than leaving a tab field null.
    view = Utils.findRequiredView(source, R.id.tv_today_rank, "field 'tv_today_rank' and method 'rankViewClick'");
    target.tv_today_rank = Utils.castView(view, R.id.tv_today_rank, "field 'tv_today_rank'", TextView.class);
    view2131297422 = view;
    // Debouncing collapses rapid repeat taps into one rankViewClick call, so a quick double tap
    // starts one fetch instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rankViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stack_rank, "field 'tv_stack_rank' and method 'rankViewClick'");
    target.tv_stack_rank = Utils.castView(view, R.id.tv_stack_rank, "field 'tv_stack_rank'", TextView.class);
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rankViewClick(p0);
      }
    });
    target.rl_my_rank_layout = Utils.findRequiredViewAsType(source, R.id.rl_my_rank_layout, "field 'rl_my_rank_layout'", RelativeLayout.class);
    target.tv_my_rank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tv_my_rank'", TextView.class);
    target.iv_profile_img = Utils.findRequiredViewAsType(source, R.id.iv_profile_img, "field 'iv_profile_img'", ImageView.class);
    target.tv_my_nickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tv_my_nickname'", TextView.class);
    target.tv_my_step = Utils.findRequiredViewAsType(source, R.id.tv_my_step, "field 'tv_my_step'", TextView.class);
    target.rv_group_in_rank_list = Utils.findRequiredViewAsType(source, R.id.rv_group_in_rank_list, "field 'rv_group_in_rank_list'", RecyclerView.class);

    // Colors and strings are resolved once here, from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.c_383838 = ContextCompat.getColor(context, R.color.c_383838);
    target.c_c7c7c7 = ContextCompat.getColor(context, R.color.c_c7c7c7);
    target.rank_out = res.getString(R.string.s_ranking_other);
    target.error_network = res.getString(R.string.s_common_error_network);
  }

  @Override
  public void unbind() {
    TeamRankActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_empty_view = null;
    target.li_temp_rank_view = null;
    target.tv_rank_date = null;
    target.tv_today_rank = null;
    target.tv_stack_rank = null;
    target.rl_my_rank_layout = null;
    target.tv_my_rank = null;
    target.iv_profile_img = null;
    target.tv_my_nickname = null;
    target.tv_my_step = null;
    target.rv_group_in_rank_list = null;

    // Removing the listeners stops the tab views from holding a reference back to the activity.
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;

    // The parent releases its own fields last.
    super.unbind();
  }
}

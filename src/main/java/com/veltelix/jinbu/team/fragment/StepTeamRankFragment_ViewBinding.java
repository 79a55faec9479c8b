/*
 * Binds a StepTeamRankFragment's view fields to views found under a given root view, routes clicks
 * on four of those views to the fragment's rankViewClick, and copies two colors and two strings
 * from resources into the fragment. The constructor does all lookups at once and stops with an
 * exception if a required view is missing or has the wrong type. unbind must then be called
 * exactly once: it nulls the fragment's view fields and removes the click listeners, and a second
 * call throws.
 */
package com.veltelix.jinbu.team.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

/**
 * Implements Unbinder so the owner can release every binding made here through a single unbind
 * call.
 */
public class StepTeamRankFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private StepTeamRankFragment target;

  /**
   * Keeps the close image view so its listener can be removed in unbind; the three fields below do
   * the same for the other clickable views.
   */
  private View view2131296591;

  private View view2131297405;

  private View view2131297422;

  private View view2131297390;

  @UiThread
  public StepTeamRankFragment_ViewBinding(final StepTeamRankFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.rl_group_join = Utils.findRequiredViewAsType(source, R.id.rl_group_join, "field 'rl_group_join'", RelativeLayout.class);
    // Looked up untyped first so the same view can be both cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_intend_popup_close, "field 'iv_intend_popup_close' and method 'rankViewClick'");
    target.iv_intend_popup_close = Utils.castView(view, R.id.iv_intend_popup_close, "field 'iv_intend_popup_close'", ImageView.class);
    view2131296591 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's handling
    // has finished, so a quick double tap reaches rankViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so rankViewClick has to tell the views apart by
        // the View it receives, for example by its id.
        target.rankViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_join, "field 'tv_team_join' and method 'rankViewClick'");
    target.tv_team_join = Utils.castView(view, R.id.tv_team_join, "field 'tv_team_join'", TextView.class);
    view2131297405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rankViewClick(p0);
      }
    });
    target.rl_my_team_rank_layout = Utils.findRequiredViewAsType(source, R.id.rl_my_team_rank_layout, "field 'rl_my_team_rank_layout'", RelativeLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today_rank, "field 'tv_today_rank' and method 'rankViewClick'");
    target.tv_today_rank = Utils.castView(view, R.id.tv_today_rank, "field 'tv_today_rank'", TextView.class);
    view2131297422 = view;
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
    target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
    target.rv_group_rank_list = Utils.findRequiredViewAsType(source, R.id.rv_group_rank_list, "field 'rv_group_rank_list'", RecyclerView.class);
    target.tv_my_rank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tv_my_rank'", TextView.class);
    target.tv_team_name = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    target.tv_my_steps = Utils.findRequiredViewAsType(source, R.id.tv_my_steps, "field 'tv_my_steps'", TextView.class);

    // Resources are read through the root view's context, so colors and strings follow that
    // context's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.c_383838 = ContextCompat.getColor(context, R.color.c_383838);
    target.c_c7c7c7 = ContextCompat.getColor(context, R.color.c_c7c7c7);
    target.rank_out = res.getString(R.string.s_ranking_other);
    target.error_network = res.getString(R.string.s_common_error_network);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepTeamRankFragment target = this.target;
    // A repeated unbind fails here instead of later on the already cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the colors and strings copied in the constructor stay on the
    // fragment.
    target.rl_group_join = null;
    target.iv_intend_popup_close = null;
    target.tv_team_join = null;
    target.rl_my_team_rank_layout = null;
    target.tv_date = null;
    target.tv_today_rank = null;
    target.tv_stack_rank = null;
    target.sl_refresh = null;
    target.rv_group_rank_list = null;
    target.tv_my_rank = null;
    target.tv_team_name = null;
    target.tv_my_steps = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131297405.setOnClickListener(null);
    view2131297405 = null;
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
  }
}

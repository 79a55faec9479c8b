/*
 * Connects TeamTimelineActivity's view fields to the views in its layout, routes taps on five of
 * them to the activity's onClick, and loads three strings from resources. The constructor runs the
 * parent binding first. It then looks up each view by id under the given root and stores it on the
 * activity, keeping the five clickable views in this object's own fields as well. unbind undoes
 * this in order: it clears the activity fields, detaches the listeners, and only then lets the
 * parent release its share.
 */
package com.veltelix.jinbu.team.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity_ViewBinding;
import com.melnykov.fab.FloatingActionButton;

public class TeamTimelineActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private TeamTimelineActivity target;

  /**
   * Holds the tv_group_join view so unbind can still detach its click listener after the activity
   * field has been nulled; the next four fields do the same for fab_add_post, li_team_go_out,
   * iv_team_go_out and tv_team_go_out.
   */
  private View view2131297255;

  private View view2131296460;

  private View view2131296735;

  private View view2131296659;

  private View view2131297404;

  @UiThread
  public TeamTimelineActivity_ViewBinding(TeamTimelineActivity target) {
    // Uses the window's decor view as the lookup root, so every id below is searched for across
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamTimelineActivity_ViewBinding(final TeamTimelineActivity target, View source) {
    // Runs the parent binding first, so the fields it owns are set before the ones below.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the listener goes onto
    // the same object that was cast and stored.
    View view;
    // findRequiredViewAsType throws with the quoted description when the id is absent or the view
    // has a different type, so a layout mismatch fails here rather than as a later null.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.ll_intend_layout = Utils.findRequiredViewAsType(source, R.id.ll_intend_layout, "field 'll_intend_layout'", LinearLayout.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_join, "field 'tv_group_join' and method 'onClick'");
    target.tv_group_join = Utils.castView(view, R.id.tv_group_join, "field 'tv_group_join'", TextView.class);
    this.view2131297255 = view;
    // Every clickable view calls the same target.onClick, so the activity must tell them apart by
    // the view passed in; DebouncingOnClickListener ignores taps that follow the previous one too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
    target.rv_story_list = Utils.findRequiredViewAsType(source, R.id.rv_story_list, "field 'rv_story_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_add_post, "field 'fab_add_post' and method 'onClick'");
    target.fab_add_post = Utils.castView(view, R.id.fab_add_post, "field 'fab_add_post'", FloatingActionButton.class);
    this.view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    target.ll_story_coatchmark = Utils.findRequiredViewAsType(source, R.id.ll_story_coatchmark, "field 'll_story_coatchmark'", LinearLayout.class);
    target.v_bottom_line = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
    view = Utils.findRequiredView(source, R.id.li_team_go_out, "field 'li_team_go_out' and method 'onClick'");
    target.li_team_go_out = Utils.castView(view, R.id.li_team_go_out, "field 'li_team_go_out'", LinearLayout.class);
    this.view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_drawer_team_name = Utils.findRequiredViewAsType(source, R.id.tv_drawer_team_name, "field 'tv_drawer_team_name'", TextView.class);
    target.tv_member_count = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tv_member_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_team_go_out, "field 'iv_team_go_out' and method 'onClick'");
    target.iv_team_go_out = Utils.castView(view, R.id.iv_team_go_out, "field 'iv_team_go_out'", ImageView.class);
    this.view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_go_out, "field 'tv_team_go_out' and method 'onClick'");
    target.tv_team_go_out = Utils.castView(view, R.id.tv_team_go_out, "field 'tv_team_go_out'", TextView.class);
    this.view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_empty_member = Utils.findRequiredViewAsType(source, R.id.tv_empty_member, "field 'tv_empty_member'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressBarWaiting = Utils.findRequiredViewAsType(source, R.id.progressBarWaiting, "field 'progressBarWaiting'", ProgressBar.class);
    // The strings are resolved once here from the root's context, so they stay in whatever
    // language was active at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.team_story_join_intend = res.getString(R.string.team_story_join_intend);
    target.error_network = res.getString(R.string.s_common_error_network);
    target.team_first_register = res.getString(R.string.team_first_register);
  }

  @Override
  public void unbind() {
    TeamTimelineActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.ll_intend_layout = null;
    target.tv_group_name = null;
    target.tv_group_join = null;
    target.sl_refresh = null;
    target.rv_story_list = null;
    target.fab_add_post = null;
    target.rv_member_list = null;
    target.ll_story_coatchmark = null;
    target.v_bottom_line = null;
    target.li_team_go_out = null;
    target.tv_drawer_team_name = null;
    target.tv_member_count = null;
    target.iv_team_go_out = null;
    target.tv_team_go_out = null;
    target.tv_empty_member = null;
    target.progressBar = null;
    target.progressBarWaiting = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener that captures the
    // activity, so the views no longer reach it.
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;

    // The parent unbind runs last, after this class has released everything it attached.
    super.unbind();
  }
}

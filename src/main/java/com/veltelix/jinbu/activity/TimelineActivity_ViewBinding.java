/*
 * Connects TimelineActivity's view, color and string fields to the inflated layout and wires four
 * clickable views to its viewOnClick method. The constructor looks up each required view under the
 * source root and casts it to the field's type. It keeps each clickable view in its own field so
 * that unbind can later detach the listener. Color and string values are resolved once, at bind
 * time, from the source view's context. unbind may run only once and reverses the work: it clears
 * the target fields, removes the listeners, then lets the parent binding release its own bindings.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity_ViewBinding;
import com.melnykov.fab.FloatingActionButton;

public class TimelineActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {
  /**
   * Activity that receives the bindings; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private TimelineActivity target;

  /**
   * view2131296460 and the three fields after it hold the clickable views whose listeners unbind
   * must remove; they are the same objects stored in fab_add_post, li_team_go_out, iv_team_go_out
   * and tv_team_go_out.
   */
  private View view2131296460;

  private View view2131296735;

  private View view2131296659;

  private View view2131297404;

  @UiThread
  public TimelineActivity_ViewBinding(TimelineActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimelineActivity_ViewBinding(final TimelineActivity target, View source) {
    // The parent binding runs first, on the same target and source.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field if the id is absent
    // under source, so a layout missing any of these views fails at bind time instead of leaving a
    // null field.
    target.v_team_underline = Utils.findRequiredView(source, R.id.v_team_underline, "field 'v_team_underline'");
    // findRequiredViewAsType also casts the view and fails with IllegalStateException if the view
    // is of another class.
    target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
    target.rv_story_list = Utils.findRequiredViewAsType(source, R.id.rv_story_list, "field 'rv_story_list'", RecyclerView.class);
    target.pb_first_loading = Utils.findRequiredViewAsType(source, R.id.pb_first_loading, "field 'pb_first_loading'", ProgressBar.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.li_story_coatchmark = Utils.findRequiredViewAsType(source, R.id.li_story_coatchmark, "field 'li_story_coatchmark'", LinearLayout.class);
    // Clickable views are fetched untyped first, so the same View both hosts the listener and,
    // after castView, fills the typed field.
    view = Utils.findRequiredView(source, R.id.fab_add_post, "field 'fab_add_post' and method 'viewOnClick'");
    target.fab_add_post = Utils.castView(view, R.id.fab_add_post, "field 'fab_add_post'", FloatingActionButton.class);
    view2131296460 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled and reset, so a rapid double tap reaches viewOnClick once; the clicked view is
    // passed on as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.rl_more_loding = Utils.findRequiredViewAsType(source, R.id.rl_more_loding, "field 'rl_more_loding'", RelativeLayout.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.li_team_go_out, "field 'li_team_go_out' and method 'viewOnClick'");
    target.li_team_go_out = Utils.castView(view, R.id.li_team_go_out, "field 'li_team_go_out'", LinearLayout.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.tv_drawer_team_name = Utils.findRequiredViewAsType(source, R.id.tv_drawer_team_name, "field 'tv_drawer_team_name'", TextView.class);
    target.tv_member_count = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tv_member_count'", TextView.class);
    target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_team_go_out, "field 'iv_team_go_out' and method 'viewOnClick'");
    target.iv_team_go_out = Utils.castView(view, R.id.iv_team_go_out, "field 'iv_team_go_out'", ImageView.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_go_out, "field 'tv_team_go_out' and method 'viewOnClick'");
    target.tv_team_go_out = Utils.castView(view, R.id.tv_team_go_out, "field 'tv_team_go_out'", TextView.class);
    view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.tv_empty_member = Utils.findRequiredViewAsType(source, R.id.tv_empty_member, "field 'tv_empty_member'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

    // The source view's context supplies colors and strings, and ContextCompat resolves colors the
    // same way across API levels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.c_383838 = ContextCompat.getColor(context, R.color.c_383838);
    target.c_c7c7c7 = ContextCompat.getColor(context, R.color.c_c7c7c7);
    target.error_network = res.getString(R.string.s_common_error_network);
    target.s_timeline = res.getString(R.string.s_story_title);
  }

  @Override
  public void unbind() {
    TimelineActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves target holding no view from this layout after unbind.
    target.v_team_underline = null;
    target.sl_refresh = null;
    target.rv_story_list = null;
    target.pb_first_loading = null;
    target.tv_error = null;
    target.li_story_coatchmark = null;
    target.fab_add_post = null;
    target.rl_more_loding = null;
    target.drawer_layout = null;
    target.li_team_go_out = null;
    target.tv_drawer_team_name = null;
    target.tv_member_count = null;
    target.rv_member_list = null;
    target.iv_team_go_out = null;
    target.tv_team_go_out = null;
    target.tv_empty_member = null;
    target.progressBar = null;

    // Each stored clickable view has its listener removed, since that listener holds a reference
    // to target.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;

    // The parent binding is released last, the reverse of the constructor, where it was bound
    // first.
    super.unbind();
  }
}

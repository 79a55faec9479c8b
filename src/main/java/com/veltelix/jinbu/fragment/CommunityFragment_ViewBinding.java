/*
 * Looks up every view the community fragment needs inside a given root view and stores each one in
 * the fragment's fields. It also routes taps on the add-post button to the fragment's viewOnClick
 * and reads two color resources. The constructor must run after the fragment's layout is inflated,
 * because each lookup is required and fails when its id is absent. unbind() reverses this once,
 * clearing the fields and the button's listener.
 */
package com.veltelix.jinbu.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.melnykov.fab.FloatingActionButton;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null afterwards marks the bindings as already cleared.
   */
  private CommunityFragment target;

  /**
   * Kept separately so unbind() can still reach the button and remove its listener after the
   * fragment's field has been nulled.
   */
  private View fabAddPostView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    target.tl_team_tab = Utils.findRequiredViewAsType(source, R.id.tl_team_tab, "field 'tl_team_tab'", TabLayout.class);
    target.v_team_underline = Utils.findRequiredView(source, R.id.v_team_underline, "field 'v_team_underline'");
    target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
    target.rv_story_list = Utils.findRequiredViewAsType(source, R.id.rv_story_list, "field 'rv_story_list'", RecyclerView.class);
    target.pb_first_loading = Utils.findRequiredViewAsType(source, R.id.pb_first_loading, "field 'pb_first_loading'", ProgressBar.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.li_story_coatchmark = Utils.findRequiredViewAsType(source, R.id.li_story_coatchmark, "field 'li_story_coatchmark'", LinearLayout.class);
    // One lookup serves both the field and the listener, so the description names both bindings in
    // the error raised when the view is missing.
    View view = Utils.findRequiredView(source, R.id.fab_add_post, "field 'fab_add_post' and method 'viewOnClick'");
    target.fab_add_post = Utils.castView(view, R.id.fab_add_post, "field 'fab_add_post'", FloatingActionButton.class);
    fabAddPostView = view;
    // Each click is forwarded to the fragment's viewOnClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    target.rl_more_loding = Utils.findRequiredViewAsType(source, R.id.rl_more_loding, "field 'rl_more_loding'", RelativeLayout.class);

    // Colors are resolved through the source view's context, so they come from the same resources
    // the layout was inflated with.
    Context context = source.getContext();
    target.c_383838 = ContextCompat.getColor(context, R.color.c_383838);
    target.c_c7c7c7 = ContextCompat.getColor(context, R.color.c_c7c7c7);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind() throws rather than passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_team_tab = null;
    target.v_team_underline = null;
    target.sl_refresh = null;
    target.rv_story_list = null;
    target.pb_first_loading = null;
    target.tv_error = null;
    target.li_story_coatchmark = null;
    target.fab_add_post = null;
    target.rl_more_loding = null;

    fabAddPostView.setOnClickListener(null);
    fabAddPostView = null;
  }
}

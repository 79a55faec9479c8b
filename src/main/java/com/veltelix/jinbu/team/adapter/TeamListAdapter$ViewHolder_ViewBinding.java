/*
 * Binds TeamListAdapter.ViewHolder to a team row. The constructor finds the required tv_team_name
 * view, stores it in the holder and routes its debounced clicks to onClick. unbind nulls the
 * field, removes the listener and throws IllegalStateException on any later call.
 */
package com.veltelix.jinbu.team.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TeamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamListAdapter.ViewHolder target;

  private View viewTeamName;

  @UiThread
  public TeamListAdapter$ViewHolder_ViewBinding(final TeamListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks tv_team_name, this lookup throws, and the message names both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.tv_team_name, "field 'tv_team_name' and method 'onClick'");
    target.tv_team_name = Utils.castView(view, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    viewTeamName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_team_name = null;

    viewTeamName.setOnClickListener(null);
    viewTeamName = null;
  }
}

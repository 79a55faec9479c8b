/*
 * Binds the rank, name and step text views of a StepTeamRankAdapter.ViewHolder and sends taps on
 * rl_parent_layout to the holder's adapterItemClick; unbind clears those fields and detaches the
 * listener.
 */
package com.veltelix.jinbu.team.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class StepTeamRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StepTeamRankAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach the click listener after rl_parent_layout's field is cleared.
   */
  private View view2131296958;

  @UiThread
  public StepTeamRankAdapter$ViewHolder_ViewBinding(final StepTeamRankAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // rl_parent_layout is both a field and the click source, so it is looked up once, and that
    // same view is cast, stored and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_parent_layout, "field 'rl_parent_layout' and method 'adapterItemClick'");
    target.rl_parent_layout = Utils.castView(view, R.id.rl_parent_layout, "field 'rl_parent_layout'", RelativeLayout.class);
    this.view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adapterItemClick(p0);
      }
    });
    target.tv_team_rank = Utils.findRequiredViewAsType(source, R.id.tv_team_rank, "field 'tv_team_rank'", TextView.class);
    target.tv_team_name = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    target.tv_team_walk = Utils.findRequiredViewAsType(source, R.id.tv_team_walk, "field 'tv_team_walk'", TextView.class);
    target.tv_team_average_walk = Utils.findRequiredViewAsType(source, R.id.tv_team_average_walk, "field 'tv_team_average_walk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepTeamRankAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_parent_layout = null;
    target.tv_team_rank = null;
    target.tv_team_name = null;
    target.tv_team_walk = null;
    target.tv_team_average_walk = null;

    // Removing the listener drops the anonymous class that captures the holder.
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
  }
}

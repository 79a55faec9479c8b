/*
 * Binds TeamListAdapter.HeaderViewHolder to its header row. The constructor finds the required
 * tv_timeline_all view, stores it in the holder and sets a debouncing listener that calls
 * headerClick. unbind clears the field and the listener, and throws if called a second time.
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

public class TeamListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TeamListAdapter.HeaderViewHolder target;

  /**
   * Kept so unbind can remove the listener after the holder field is cleared.
   */
  private View viewTimelineAll;

  @UiThread
  public TeamListAdapter$HeaderViewHolder_ViewBinding(final TeamListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_timeline_all, "field 'tv_timeline_all' and method 'headerClick'");
    target.tv_timeline_all = Utils.castView(view, R.id.tv_timeline_all, "field 'tv_timeline_all'", TextView.class);
    viewTimelineAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.headerClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_timeline_all = null;

    // Detaching the listener drops its captured reference to the holder.
    viewTimelineAll.setOnClickListener(null);
    viewTimelineAll = null;
  }
}

/*
 * Connects one search-result row's views to the holder's fields and sends taps on the row
 * container to the holder's onItemClick through a debouncing listener. The constructor looks up
 * each view by id and fails if any is missing. unbind undoes this once by nulling the fields and
 * removing the click listener.
 */
package com.veltelix.jinbu.team.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TeamSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamSearchAdapter.ViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View liContainerView;

  @UiThread
  public TeamSearchAdapter$ViewHolder_ViewBinding(final TeamSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.tv_currently_users = Utils.findRequiredViewAsType(source, R.id.tv_currently_users, "field 'tv_currently_users'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_container, "field 'li_container' and method 'onItemClick'");
    target.li_container = Utils.castView(view, R.id.li_container, "field 'li_container'", LinearLayout.class);
    liContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSearchAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_recommend = null;
    target.tv_currently_users = null;
    target.li_container = null;

    liContainerView.setOnClickListener(null);
    liContainerView = null;
  }
}

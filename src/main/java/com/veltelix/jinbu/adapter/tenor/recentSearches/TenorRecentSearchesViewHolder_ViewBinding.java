/*
 * Connects TenorRecentSearchesViewHolder to its layout through ButterKnife. The constructor looks
 * up both views by id, assigns the text view field and attaches click listeners that forward to
 * the holder's onClick. unbind reverses this and may run only once.
 */
package com.veltelix.jinbu.adapter.tenor.recentSearches;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TenorRecentSearchesViewHolder_ViewBinding implements Unbinder {
  private TenorRecentSearchesViewHolder target;

  private View tvRecentSearchesView;
  private View ivSearchesDeleteView;

  @UiThread
  public TenorRecentSearchesViewHolder_ViewBinding(final TenorRecentSearchesViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.tv_recent_searches, "field 'tv_recent_searches' and method 'onClick'");
    target.tv_recent_searches = Utils.castView(view, R.id.tv_recent_searches, "field 'tv_recent_searches'", TextView.class);
    tvRecentSearchesView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_searches_delete, "method 'onClick'");
    ivSearchesDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorRecentSearchesViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_recent_searches = null;

    tvRecentSearchesView.setOnClickListener(null);
    tvRecentSearchesView = null;
    ivSearchesDeleteView.setOnClickListener(null);
    ivSearchesDeleteView = null;
  }
}

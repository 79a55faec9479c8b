/*
 * Connects DietPopularPostListViewHolder to its row view: the constructor assigns each ImageView
 * and TextView field by id and sets one click listener on the row root, and unbind later reverses
 * that. unbind works once only, since it nulls the target first and rejects a second call.
 */
package com.veltelix.jinbu.adapter.diet.populer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

/**
 * Fills the holder's view fields from its row layout, sends taps on the row to onClick, and clears
 * both again on unbind.
 */
public class DietPopularPostListViewHolder_ViewBinding implements Unbinder {
  private DietPopularPostListViewHolder target;

  private View viewSource;

  @UiThread
  public DietPopularPostListViewHolder_ViewBinding(final DietPopularPostListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view is not of the expected
    // class; the quoted field name goes into that error message.
    target.iv_post_image = Utils.findRequiredViewAsType(source, R.id.iv_post_image, "field 'iv_post_image'", ImageView.class);
    target.tv_post_title = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tv_post_title'", TextView.class);
    target.tv_post_content = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'tv_post_content'", TextView.class);
    target.tv_post_name = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'tv_post_name'", TextView.class);
    target.tv_post_heart_count = Utils.findRequiredViewAsType(source, R.id.tv_post_heart_count, "field 'tv_post_heart_count'", TextView.class);
    target.tv_post_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_post_reply_count, "field 'tv_post_reply_count'", TextView.class);
    // The root is kept so unbind can remove the listener from it.
    viewSource = source;
    // DebouncingOnClickListener drops taps that follow another tap before the main thread has
    // moved on, so a quick double tap calls onClick once.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DietPopularPostListViewHolder target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_post_image = null;
    target.tv_post_title = null;
    target.tv_post_content = null;
    target.tv_post_name = null;
    target.tv_post_heart_count = null;
    target.tv_post_reply_count = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}

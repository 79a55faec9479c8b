/*
 * Binds a comment row's views to CommentListAdapter.ItemViewHolder. The profile image and the
 * report text are clickable: each gets a debouncing listener that forwards the tapped view to
 * itemViewClick, and each is also stored here. The other three views are plain field assignments.
 * unbind clears the holder's fields and the two listeners, and it throws if called twice.
 */
package com.veltelix.jinbu.timeline.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CommentListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; null after unbind, which marks the binding as cleared.
   */
  private CommentListAdapter.ItemViewHolder target;

  /**
   * This field and the next keep the two clickable views so unbind can detach their listeners.
   */
  private View view2131296631;

  private View view2131297185;

  @UiThread
  public CommentListAdapter$ItemViewHolder_ViewBinding(final CommentListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_profile_img, "field 'iv_profile_img' and method 'itemViewClick'");
    target.iv_profile_img = Utils.castView(view, R.id.iv_profile_img, "field 'iv_profile_img'", ImageView.class);
    view2131296631 = view;
    // itemViewClick reads the view's tag to find the comment, so the adapter must set the tag
    // before a tap can be handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_ago_time = Utils.findRequiredViewAsType(source, R.id.tv_ago_time, "field 'tv_ago_time'", TextView.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_report, "field 'tv_comment_report' and method 'itemViewClick'");
    target.tv_comment_report = Utils.castView(view, R.id.tv_comment_report, "field 'tv_comment_report'", TextView.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.ItemViewHolder target = this.target;
    // Guard against double unbind; the target is nulled first so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_profile_img = null;
    target.tv_nickname = null;
    target.tv_ago_time = null;
    target.tv_body = null;
    target.tv_comment_report = null;

    // Detaching the listeners drops the captured holder reference held by each clickable view.
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
  }
}

/*
 * Binds the header row's views to CommentListAdapter.HeaderViewHolder. The constructor looks up
 * each required view in the inflated source layout, assigns it to the holder's field, and resolves
 * the placeholder drawable from the view's context. Four views (profile image, team name, like
 * icon, body image cover) get click listeners that all forward to the holder's headerViewClick.
 * Those four views are also kept in private fields so that unbind can detach their listeners.
 * unbind works once per binding; it nulls the holder's view fields, and a second call throws
 * IllegalStateException.
 */
package com.veltelix.jinbu.timeline.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CommentListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private CommentListAdapter.HeaderViewHolder target;

  /**
   * Kept only so unbind can remove this view's click listener; the next three view fields serve
   * the same purpose for the other clickable views.
   */
  private View view2131296630;

  private View view2131297408;

  private View view2131296596;

  private View view2131296542;

  @UiThread
  public CommentListAdapter$HeaderViewHolder_ViewBinding(final CommentListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so it can identify the
    // binding in the error raised when the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.iv_profile_image, "field 'iv_profile_image' and method 'headerViewClick'");
    target.iv_profile_image = Utils.castView(view, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
    view2131296630 = view;
    // A debouncing listener turns rapid repeated taps into a single headerViewClick call, so one
    // tap cannot fire the header action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerViewClick(p0);
      }
    });
    target.tv_profile_nickname = Utils.findRequiredViewAsType(source, R.id.tv_profile_nickname, "field 'tv_profile_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_team_name, "field 'tv_team_name' and method 'headerViewClick'");
    target.tv_team_name = Utils.castView(view, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerViewClick(p0);
      }
    });
    target.tv_item_date = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tv_item_date'", TextView.class);
    target.rl_location_info = Utils.findRequiredViewAsType(source, R.id.rl_location_info, "field 'rl_location_info'", RelativeLayout.class);
    target.tv_location_text = Utils.findRequiredViewAsType(source, R.id.tv_location_text, "field 'tv_location_text'", TextView.class);
    target.tv_body_text_title = Utils.findRequiredViewAsType(source, R.id.tv_body_text_title, "field 'tv_body_text_title'", TextView.class);
    target.tv_body_text_msg = Utils.findRequiredViewAsType(source, R.id.tv_body_text_msg, "field 'tv_body_text_msg'", TextView.class);
    target.tv_timeline_hit_count = Utils.findRequiredViewAsType(source, R.id.tv_timeline_hit_count, "field 'tv_timeline_hit_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like_icon, "field 'iv_like_icon' and method 'headerViewClick'");
    target.iv_like_icon = Utils.castView(view, R.id.iv_like_icon, "field 'iv_like_icon'", ImageView.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerViewClick(p0);
      }
    });
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.iv_body_image = Utils.findRequiredViewAsType(source, R.id.iv_body_image, "field 'iv_body_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_body_image_cover, "field 'iv_body_image_cover' and method 'headerViewClick'");
    target.iv_body_image_cover = Utils.castView(view, R.id.iv_body_image_cover, "field 'iv_body_image_cover'", ImageView.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerViewClick(p0);
      }
    });
    // This is a drawable, not a view, so unbind leaves it in place; the adapter passes it to the
    // profile image request as the placeholder.
    target.img_mypage = ContextCompat.getDrawable(source.getContext(), R.drawable.img_mypage);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.HeaderViewHolder target = this.target;
    // Fails fast on a second unbind rather than silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the holder before its fields are cleared, so any later unbind call hits
    // the guard above.
    this.target = null;

    target.iv_profile_image = null;
    target.tv_profile_nickname = null;
    target.tv_team_name = null;
    target.tv_item_date = null;
    target.rl_location_info = null;
    target.tv_location_text = null;
    target.tv_body_text_title = null;
    target.tv_body_text_msg = null;
    target.tv_timeline_hit_count = null;
    target.iv_like_icon = null;
    target.tv_like_count = null;
    target.tv_comment_count = null;
    target.iv_body_image = null;
    target.iv_body_image_cover = null;

    // Removing each listener releases the anonymous listener that captured target, so the holder
    // is no longer reachable through its views.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
  }
}

/*
 * Binds a timeline row holder to the views of its inflated row. Each field is looked up by id, ten
 * of the views also get a click listener that passes the tapped view to the holder's viewClick,
 * and the profile placeholder drawable is read from resources. unbind nulls the view fields,
 * removes those ten listeners and forgets the saved views. Every id must exist in the row layout
 * or construction throws, and unbind throws if called a second time.
 */
package com.veltelix.jinbu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.view.SquareImageView;

public class TimelineListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimelineListAdapter.ViewHolder target;

  /**
   * Each of the ten View fields below holds one view that got a click listener, so unbind can
   * detach exactly those listeners.
   */
  private View view2131296708;

  private View view2131297155;

  private View view2131297154;

  private View view2131296710;

  private View view2131296630;

  private View view2131297408;

  private View view2131296933;

  private View view2131296542;

  private View view2131296899;

  private View view2131296965;

  @UiThread
  public TimelineListAdapter$ViewHolder_ViewBinding(final TimelineListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the raw view is also needed for the listener and the saved field. The description names both
    // the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_profile_image, "field 'iv_profile_image' and method 'viewClick'");
    target.iv_profile_image = Utils.castView(view, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
    view2131296630 = view;
    // Every listener passes the tapped view itself, so viewClick tells the ten sources apart only
    // by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.tv_profile_nickname = Utils.findRequiredViewAsType(source, R.id.tv_profile_nickname, "field 'tv_profile_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_team_name, "field 'tv_team_name' and method 'viewClick'");
    target.tv_team_name = Utils.castView(view, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // Views without a listener are plain typed lookups that only display data.
    target.tv_item_date = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tv_item_date'", TextView.class);
    target.rl_location_info = Utils.findRequiredViewAsType(source, R.id.rl_location_info, "field 'rl_location_info'", RelativeLayout.class);
    target.tv_location_text = Utils.findRequiredViewAsType(source, R.id.tv_location_text, "field 'tv_location_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_content_layout, "field 'li_content_layout' and method 'viewClick'");
    target.li_content_layout = Utils.castView(view, R.id.li_content_layout, "field 'li_content_layout'", LinearLayout.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_body_text_title, "field 'tv_body_text_title' and method 'viewClick'");
    target.tv_body_text_title = Utils.castView(view, R.id.tv_body_text_title, "field 'tv_body_text_title'", TextView.class);
    view2131297155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_body_text_msg, "field 'tv_body_text_msg' and method 'viewClick'");
    target.tv_body_text_msg = Utils.castView(view, R.id.tv_body_text_msg, "field 'tv_body_text_msg'", TextView.class);
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_count_layout, "field 'li_count_layout' and method 'viewClick'");
    target.li_count_layout = Utils.castView(view, R.id.li_count_layout, "field 'li_count_layout'", LinearLayout.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // The three count text views get no listener of their own. Taps in that area are wired on
    // li_count_layout instead.
    target.tv_timeline_hit_count = Utils.findRequiredViewAsType(source, R.id.tv_timeline_hit_count, "field 'tv_timeline_hit_count'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_like_btn, "field 'rl_like_btn' and method 'viewClick'");
    target.rl_like_btn = Utils.castView(view, R.id.rl_like_btn, "field 'rl_like_btn'", RelativeLayout.class);
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment_btn, "field 'rl_comment_btn' and method 'viewClick'");
    target.rl_comment_btn = Utils.castView(view, R.id.rl_comment_btn, "field 'rl_comment_btn'", RelativeLayout.class);
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report_btn, "field 'rl_report_btn' and method 'viewClick'");
    target.rl_report_btn = Utils.castView(view, R.id.rl_report_btn, "field 'rl_report_btn'", RelativeLayout.class);
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.iv_like_icon = Utils.findRequiredViewAsType(source, R.id.iv_like_icon, "field 'iv_like_icon'", ImageView.class);
    // The body image and its cover are both SquareImageView. Only the cover gets a click listener,
    // so taps on the picture reach viewClick through the cover.
    target.iv_body_image = Utils.findRequiredViewAsType(source, R.id.iv_body_image, "field 'iv_body_image'", SquareImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_body_image_cover, "field 'iv_body_image_cover' and method 'viewClick'");
    target.iv_body_image_cover = Utils.castView(view, R.id.iv_body_image_cover, "field 'iv_body_image_cover'", SquareImageView.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // The placeholder is resolved from the row's context once per holder. It is not a view, and
    // unbind leaves it in place.
    target.img_mypage = ContextCompat.getDrawable(source.getContext(), R.drawable.img_mypage);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineListAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the holder's references to the row's views.
    target.iv_profile_image = null;
    target.tv_profile_nickname = null;
    target.tv_team_name = null;
    target.tv_item_date = null;
    target.rl_location_info = null;
    target.tv_location_text = null;
    target.li_content_layout = null;
    target.tv_body_text_title = null;
    target.tv_body_text_msg = null;
    target.li_count_layout = null;
    target.tv_timeline_hit_count = null;
    target.tv_like_count = null;
    target.tv_comment_count = null;
    target.rl_like_btn = null;
    target.rl_comment_btn = null;
    target.rl_report_btn = null;
    target.iv_like_icon = null;
    target.iv_body_image = null;
    target.iv_body_image_cover = null;

    // Each listener captures the holder. Clearing it removes the view's reference back to the
    // holder, and nulling the saved view then drops the binding's own reference.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
    view2131297154.setOnClickListener(null);
    view2131297154 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
  }
}

/*
 * Connects a UserInfoDialog to its views, click handling and resources. The constructor finds each
 * required view by id under the source view, casts it and stores it in the dialog's fields. Six of
 * those views also get a debouncing click listener that calls onDialogClick, and each of those six
 * is kept in a private field here. It then fills the dialog's color and string fields from the
 * source view's context. unbind undoes the view part, and a second call throws
 * IllegalStateException.
 */
package com.veltelix.jinbu.dialog;

import android.content.Context;
import android.content.res.Resources;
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

public class UserInfoDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog; unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private UserInfoDialog target;

  /**
   * This field and the five after it hold the six clickable views in binding order (profile image,
   * team name, friend list, friend status, close, dismiss), so unbind can remove their listeners
   * without another lookup.
   */
  private View view2131296630;

  private View view2131297408;

  private View view2131296917;

  private View view2131297240;

  private View view2131296557;

  private View view2131296571;

  @UiThread
  public UserInfoDialog_ViewBinding(UserInfoDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoDialog_ViewBinding(final UserInfoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the view up by id and casts it; a missing view or a wrong type
    // throws IllegalStateException whose message includes the quoted field description.
    target.li_user_layout = Utils.findRequiredViewAsType(source, R.id.li_user_layout, "field 'li_user_layout'", LinearLayout.class);
    target.iv_profile_background = Utils.findRequiredViewAsType(source, R.id.iv_profile_background, "field 'iv_profile_background'", ImageView.class);
    // Clickable views are found and cast in two steps so the uncast View can also be kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_profile_image, "field 'iv_profile_image' and method 'onDialogClick'");
    target.iv_profile_image = Utils.castView(view, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
    view2131296630 = view;
    // The debouncing listener ignores further clicks until the current click's main-thread cycle
    // ends, so a fast double tap reaches onDialogClick once; the clicked view is passed so the
    // dialog can tell the six sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_team_name, "field 'tv_team_name' and method 'onDialogClick'");
    target.tv_team_name = Utils.castView(view, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_friend_list, "field 'rl_friend_list' and method 'onDialogClick'");
    target.rl_friend_list = Utils.castView(view, R.id.rl_friend_list, "field 'rl_friend_list'", LinearLayout.class);
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend_status, "field 'tv_friend_status' and method 'onDialogClick'");
    target.tv_friend_status = Utils.castView(view, R.id.tv_friend_status, "field 'tv_friend_status'", TextView.class);
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogClick(p0);
      }
    });
    target.tv_friend_count = Utils.findRequiredViewAsType(source, R.id.tv_friend_count, "field 'tv_friend_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onDialogClick'");
    target.iv_close_btn = Utils.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'", ImageView.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogClick(p0);
      }
    });
    target.rl_not_user_layout = Utils.findRequiredViewAsType(source, R.id.rl_not_user_layout, "field 'rl_not_user_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dismiss_btn, "field 'iv_dismiss_btn' and method 'onDialogClick'");
    target.iv_dismiss_btn = Utils.castView(view, R.id.iv_dismiss_btn, "field 'iv_dismiss_btn'", ImageView.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogClick(p0);
      }
    });

    // Colors and strings are read once, here, from the source view's context, so they follow that
    // context's locale and theme at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.c_ffffff = ContextCompat.getColor(context, R.color.c_ffffff);
    target.c_383838 = ContextCompat.getColor(context, R.color.c_383838);
    target.s_my_team_empty = res.getString(R.string.s_my_team_empty);
    target.error_exp_token = res.getString(R.string.s_profilesetting_logout_login_again_toast);
    target.error_network = res.getString(R.string.s_common_error_network);
    target.myfeed_friend_count = res.getString(R.string.myfeed_friend_count);
    target.friend_add_done_msg = res.getString(R.string.friend_add_done_msg);
    target.friend_add_error_205 = res.getString(R.string.friend_add_error_205);
    target.friend_delete_error_229_alert_msg = res.getString(R.string.friend_delete_error_229_alert_msg);
    target.friend_cancel_request_alert_msg = res.getString(R.string.friend_cancel_request_alert_msg);
    target.friend_request_done_msg = res.getString(R.string.friend_request_done_msg);
    target.error_try_again = res.getString(R.string.s_common_error_try_again);
    target.cancel = res.getString(R.string.s_cancel);
    target.confirm = res.getString(R.string.s_common_confirm);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the steps below still reach the
    // dialog.
    UserInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the color and string fields keep the values set in the
    // constructor.
    target.li_user_layout = null;
    target.iv_profile_background = null;
    target.iv_profile_image = null;
    target.tv_nickname = null;
    target.tv_team_name = null;
    target.rl_friend_list = null;
    target.tv_friend_status = null;
    target.tv_friend_count = null;
    target.iv_close_btn = null;
    target.rl_not_user_layout = null;
    target.iv_dismiss_btn = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the dialog and the view could otherwise keep it reachable.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
  }
}

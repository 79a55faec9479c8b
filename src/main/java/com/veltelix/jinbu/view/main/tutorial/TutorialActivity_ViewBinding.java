/*
 * Wires TutorialActivity to its layout and resources. The constructor looks up each required view
 * by id, casts it and stores it in the activity's fields. For six clickable views it also attaches
 * debounced listeners that forward to the activity's handlers. It then preloads drawables and
 * strings into more activity fields. unbind reverses this by nulling the view fields and detaching
 * the six listeners through references kept in this object. A missing id or a wrong view type
 * makes construction fail, and a second unbind call throws.
 */
package com.veltelix.jinbu.view.main.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.veltelix.jinbu.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor so unbind can reach the activity; null afterwards marks the bindings as
   * already cleared.
   */
  private TutorialActivity target;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field,
    // remembered in a private field, and given its listener.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.iv_model = Utils.findRequiredViewAsType(source, R.id.iv_model, "field 'iv_model'", ImageView.class);
    // The description names both the field and the handler method and only appears in the
    // exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onClickSkip'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    // Kept here so unbind can remove the listener after the activity's own field has been nulled.
    viewTvSkip = view;
    // The debouncing listener drops clicks that arrive in quick succession, so the handler is not
    // run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_let_me_know, "field 'tv_let_me_know' and method 'onClickLetMeKnow'");
    target.tv_let_me_know = Utils.castView(view, R.id.tv_let_me_know, "field 'tv_let_me_know'", TextView.class);
    viewTvLetMeKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLetMeKnow();
      }
    });
    target.iv_model_profile = Utils.findRequiredViewAsType(source, R.id.iv_model_profile, "field 'iv_model_profile'", ImageView.class);
    target.ll_chats = Utils.findRequiredViewAsType(source, R.id.ll_chats, "field 'll_chats'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_walk_instead, "field 'tv_walk_instead' and method 'onClickWalkInstead'");
    target.tv_walk_instead = Utils.castView(view, R.id.tv_walk_instead, "field 'tv_walk_instead'", TextView.class);
    viewTvWalkInstead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWalkInstead();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shake, "field 'tv_shake' and method 'onClickShake'");
    target.tv_shake = Utils.castView(view, R.id.tv_shake, "field 'tv_shake'", TextView.class);
    viewTvShake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShake();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_dalritix, "field 'tv_start_dalritix' and method 'onClickStartDalritix'");
    target.tv_start_dalritix = Utils.castView(view, R.id.tv_start_dalritix, "field 'tv_start_dalritix'", TextView.class);
    viewTvStartDalritix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDalritix();
      }
    });
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", ImageView.class);
    // The coin box forwards to onViewClicked, a handler whose name does not follow the view name
    // like the others.
    view = Utils.findRequiredView(source, R.id.iv_coin_box, "field 'iv_coin_box' and method 'onViewClicked'");
    target.iv_coin_box = Utils.castView(view, R.id.iv_coin_box, "field 'iv_coin_box'", ImageView.class);
    viewIvCoinBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_coin_badge_count = Utils.findRequiredViewAsType(source, R.id.tv_coin_badge_count, "field 'tv_coin_badge_count'", TextView.class);
    // These are ConstraintLayout Groups, so changing a group's visibility shows or hides every
    // view it references at once.
    target.g_first = Utils.findRequiredViewAsType(source, R.id.g_first, "field 'g_first'", Group.class);
    target.g_lets_walk = Utils.findRequiredViewAsType(source, R.id.g_lets_walk, "field 'g_lets_walk'", Group.class);
    target.g_coinbox = Utils.findRequiredViewAsType(source, R.id.g_coinbox, "field 'g_coinbox'", Group.class);
    target.g_shopping_guide = Utils.findRequiredViewAsType(source, R.id.g_shopping_guide, "field 'g_shopping_guide'", Group.class);
    target.g_chatting = Utils.findRequiredViewAsType(source, R.id.g_chatting, "field 'g_chatting'", Group.class);
    target.sv_chat = Utils.findRequiredViewAsType(source, R.id.sv_chat, "field 'sv_chat'", ScrollView.class);
    target.lav_shake = Utils.findRequiredViewAsType(source, R.id.lav_shake, "field 'lav_shake'", LottieAnimationView.class);

    // Resources come from the source view's context, so drawables are resolved against the
    // window's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.shape_r20b_ffffff = ContextCompat.getDrawable(context, R.drawable.shape_r20b_ffffff);
    target.shape_r4b_ffffff = ContextCompat.getDrawable(context, R.drawable.shape_r4b_ffffff);
    target.img_good_starbuck = ContextCompat.getDrawable(context, R.drawable.img_good_starbuck);
    target.img_good_mos = ContextCompat.getDrawable(context, R.drawable.img_good_mos);
    target.img_good_myvideo = ContextCompat.getDrawable(context, R.drawable.img_good_myvideo);
    // The two bubble fields are loaded from resources with different names: img_bubble_with_tail
    // from img_tutorial_01_9 and img_bubble from img_tutorial_02_9.
    target.img_bubble_with_tail = ContextCompat.getDrawable(context, R.drawable.img_tutorial_01_9);
    target.img_bubble = ContextCompat.getDrawable(context, R.drawable.img_tutorial_02_9);
    target.s_tutorial_be_the_dalritix_friend = res.getString(R.string.s_tutorial_be_the_dalritix_friend);
    target.s_tutorial_buy_coupon_like_cash = res.getString(R.string.s_tutorial_buy_coupon_like_cash);
    target.s_tutorial_cheer = res.getString(R.string.s_tutorial_cheer);
    target.s_tutorial_click_coin_box = res.getString(R.string.s_tutorial_click_coin_box);
    // s_tutorial_description is filled from the s_tutorial_start_title string, not from a resource
    // of the same name.
    target.s_tutorial_description = res.getString(R.string.s_tutorial_start_title);
    target.s_tutorial_good_job = res.getString(R.string.s_tutorial_good_job);
    target.s_tutorial_let_me_know = res.getString(R.string.s_tutorial_let_me_know);
    target.s_tutorial_lets_walk = res.getString(R.string.s_tutorial_lets_walk);
    target.s_tutorial_max_step_max_cash = res.getString(R.string.s_tutorial_max_step_max_cash);
    target.s_tutorial_save_cash = res.getString(R.string.s_tutorial_save_cash);
    target.s_tutorial_shake_phone = res.getString(R.string.s_tutorial_shake_phone);
    target.s_tutorial_together = res.getString(R.string.s_tutorial_together);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before clearing this.target, so the remaining lines can still null the
    // activity's fields.
    TutorialActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be released while the activity object lives on.
    target.tv_title = null;
    target.tv_description = null;
    target.iv_model = null;
    target.tv_skip = null;
    target.tv_let_me_know = null;
    target.iv_model_profile = null;
    target.ll_chats = null;
    target.tv_walk_instead = null;
    target.tv_shake = null;
    target.tv_start_dalritix = null;
    target.coin = null;
    target.iv_coin_box = null;
    target.tv_coin_badge_count = null;
    target.g_first = null;
    target.g_lets_walk = null;
    target.g_coinbox = null;
    target.g_shopping_guide = null;
    target.g_chatting = null;
    target.sv_chat = null;
    target.lav_shake = null;

    // Listeners are removed through the saved views, because the activity fields pointing to the
    // same views were nulled above.
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewTvLetMeKnow.setOnClickListener(null);
    viewTvLetMeKnow = null;
    viewTvWalkInstead.setOnClickListener(null);
    viewTvWalkInstead = null;
    viewTvShake.setOnClickListener(null);
    viewTvShake = null;
    viewTvStartDalritix.setOnClickListener(null);
    viewTvStartDalritix = null;
    viewIvCoinBox.setOnClickListener(null);
    viewIvCoinBox = null;
  }

  /**
   * One field per clickable view bound in the constructor; each is set there and cleared in
   * unbind.
   */
  private View viewTvSkip;
  private View viewTvLetMeKnow;
  private View viewTvWalkInstead;
  private View viewTvShake;
  private View viewTvStartDalritix;
  private View viewIvCoinBox;
}

/*
 * Connects the fields of FriendInviteActivity to views found under a root view, sends clicks on
 * six of them to the activity's single onClick method, and loads the invite message string. Each
 * clickable view is also kept in a field of its own so that unbind can detach its listener before
 * dropping the reference. Construction needs the layout to be set already, and unbind may be
 * called only once.
 */
package com.veltelix.jinbu.home;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class FriendInviteActivity_ViewBinding implements Unbinder {
  private FriendInviteActivity target;

  /**
   * These clickable views are kept only so that unbind can clear their listeners; the next five
   * fields serve the same purpose.
   */
  private View view2131296536;

  private View view2131296931;

  private View view2131296886;

  private View view2131296912;

  private View view2131296906;

  private View view2131297307;

  @UiThread
  public FriendInviteActivity_ViewBinding(FriendInviteActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendInviteActivity_ViewBinding(final FriendInviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and castView then checks the type,
    // so a wrong view class fails at binding time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'iv_back_btn' and method 'onClick'");
    target.iv_back_btn = Utils.castView(view, R.id.iv_back_btn, "field 'iv_back_btn'", ImageView.class);
    view2131296536 = view;
    // The debouncing listener ignores further clicks until its reset has been posted on the main
    // thread, so a quick double tap reaches onClick only once. The clicked view is passed on so
    // that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kakao_btn, "field 'rl_kakao_btn' and method 'onClick'");
    target.rl_kakao_btn = Utils.castView(view, R.id.rl_kakao_btn, "field 'rl_kakao_btn'", RelativeLayout.class);
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_band_btn, "field 'rl_band_btn' and method 'onClick'");
    target.rl_band_btn = Utils.castView(view, R.id.rl_band_btn, "field 'rl_band_btn'", RelativeLayout.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_facebook_btn, "field 'rl_facebook_btn' and method 'onClick'");
    target.rl_facebook_btn = Utils.castView(view, R.id.rl_facebook_btn, "field 'rl_facebook_btn'", RelativeLayout.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_etc_btn, "field 'rl_etc_btn' and method 'onClick'");
    target.rl_etc_btn = Utils.castView(view, R.id.rl_etc_btn, "field 'rl_etc_btn'", RelativeLayout.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The code label is only displayed, so it gets no listener and no saved reference.
    target.tv_my_code = Utils.findRequiredViewAsType(source, R.id.tv_my_code, "field 'tv_my_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_code_copy, "field 'tv_my_code_copy' and method 'onClick'");
    target.tv_my_code_copy = Utils.castView(view, R.id.tv_my_code_copy, "field 'tv_my_code_copy'", TextView.class);
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Resources res = source.getContext().getResources();
    // Read once here; the activity formats it with "500" and the code when sharing.
    target.viral_invite_msg = res.getString(R.string.viral_invite_msg);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInviteActivity target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back_btn = null;
    target.rl_kakao_btn = null;
    target.rl_band_btn = null;
    target.rl_facebook_btn = null;
    target.rl_etc_btn = null;
    target.tv_my_code = null;
    target.tv_my_code_copy = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
  }
}

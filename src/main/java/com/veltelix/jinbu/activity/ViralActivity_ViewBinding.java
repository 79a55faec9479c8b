/*
 * Binds the invite screen's views into ViralActivity's fields and routes clicks on the three share
 * rows to its onViewClicked, after the parent class has bound the app bar. Each share row is also
 * kept in a field here so unbind can remove its listener. unbind clears the activity's fields,
 * then the listeners, then calls the parent's unbind; a second call throws IllegalStateException.
 */
package com.veltelix.jinbu.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class ViralActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private ViralActivity target;

  private View viewRlLineShare;

  private View viewRlFacebookShare;

  private View viewRlEtcShare;

  @UiThread
  public ViralActivity_ViewBinding(ViralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViralActivity_ViewBinding(final ViralActivity target, View source) {
    // The parent binds its app bar views first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    target.tv_200_cash = Utils.findRequiredViewAsType(source, R.id.tv_200_cash, "field 'tv_200_cash'", TextView.class);
    target.tv_2000_cash = Utils.findRequiredViewAsType(source, R.id.tv_2000_cash, "field 'tv_2000_cash'", TextView.class);
    target.iv_invite_title = Utils.findRequiredViewAsType(source, R.id.iv_invite_title, "field 'iv_invite_title'", ImageView.class);
    target.tv_event_description = Utils.findRequiredViewAsType(source, R.id.tv_event_description, "field 'tv_event_description'", TextView.class);
    // All three rows use DebouncingOnClickListener and call the same onViewClicked, which receives
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_line_share, "field 'rl_line_share' and method 'onViewClicked'");
    target.rl_line_share = Utils.castView(view, R.id.rl_line_share, "field 'rl_line_share'", RelativeLayout.class);
    viewRlLineShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_facebook_share, "field 'rl_facebook_share' and method 'onViewClicked'");
    target.rl_facebook_share = Utils.castView(view, R.id.rl_facebook_share, "field 'rl_facebook_share'", RelativeLayout.class);
    viewRlFacebookShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_etc_share, "field 'rl_etc_share' and method 'onViewClicked'");
    target.rl_etc_share = Utils.castView(view, R.id.rl_etc_share, "field 'rl_etc_share'", RelativeLayout.class);
    viewRlEtcShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_200_cash = null;
    target.tv_2000_cash = null;
    target.iv_invite_title = null;
    target.tv_event_description = null;
    target.rl_line_share = null;
    target.rl_facebook_share = null;
    target.rl_etc_share = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity held by each
    // view.
    viewRlLineShare.setOnClickListener(null);
    viewRlLineShare = null;
    viewRlFacebookShare.setOnClickListener(null);
    viewRlFacebookShare = null;
    viewRlEtcShare.setOnClickListener(null);
    viewRlEtcShare = null;

    // The parent's unbind runs last and clears the app bar bindings.
    super.unbind();
  }
}

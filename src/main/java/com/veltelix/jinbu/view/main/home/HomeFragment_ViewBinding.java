/*
 * Connects HomeFragment's view fields to the views of an inflated layout and later clears them.
 * The constructor looks up each id in the source view and assigns the match to the fragment field.
 * unbind drops the fragment reference and nulls every field so the views can be released, and it
 * may run only once per binding.
 */
package com.veltelix.jinbu.view.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the error names
    // the field.
    target.li_contents = Utils.findRequiredViewAsType(source, R.id.li_contents, "field 'li_contents'", LinearLayout.class);
    target.iv_winner_img = Utils.findRequiredViewAsType(source, R.id.iv_winner_img, "field 'iv_winner_img'", ImageView.class);
    target.tv_winner_before_time = Utils.findRequiredViewAsType(source, R.id.tv_winner_before_time, "field 'tv_winner_before_time'", TextView.class);
    target.tv_winner_name = Utils.findRequiredViewAsType(source, R.id.tv_winner_name, "field 'tv_winner_name'", TextView.class);
    target.iv_lotto_winner_congratulation = Utils.findRequiredViewAsType(source, R.id.iv_lotto_winner_congratulation, "field 'iv_lotto_winner_congratulation'", ImageView.class);
    target.rl_winner_bg = Utils.findRequiredViewAsType(source, R.id.rl_winner_bg, "field 'rl_winner_bg'", RelativeLayout.class);
    target.rv_menus_list = Utils.findRequiredViewAsType(source, R.id.rv_menus_list, "field 'rv_menus_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_contents = null;
    target.iv_winner_img = null;
    target.tv_winner_before_time = null;
    target.tv_winner_name = null;
    target.iv_lotto_winner_congratulation = null;
    target.rl_winner_bg = null;
    target.rv_menus_list = null;
  }
}

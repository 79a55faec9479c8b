/*
 * Wires a RafflePrizeViewHolder to its item layout. The constructor looks up each required child
 * view by id, stores it in the holder's fields, and sets a click listener on the parent layout
 * that forwards to the holder's onClick. unbind reverses this by nulling every field and detaching
 * the listener, and it may run only once per binding.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class RafflePrizeViewHolder_ViewBinding implements Unbinder {
  private RafflePrizeViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View liParentLayoutView;

  @UiThread
  public RafflePrizeViewHolder_ViewBinding(final RafflePrizeViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the message names the field and
    // method so the failure points at this binding.
    view = Utils.findRequiredView(source, R.id.li_parent_layout, "field 'li_parent_layout' and method 'onClick'");
    target.li_parent_layout = view;
    liParentLayoutView = view;
    // The library's debouncing listener drops a second click that arrives before it re-enables, so
    // onClick is not called twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.li_winner_info = Utils.findRequiredView(source, R.id.li_winner_info, "field 'li_winner_info'");
    target.iv_raffle_image = Utils.findRequiredViewAsType(source, R.id.iv_raffle_image, "field 'iv_raffle_image'", ImageView.class);
    target.iv_raffle_winner_photo = Utils.findRequiredViewAsType(source, R.id.iv_raffle_winner_photo, "field 'iv_raffle_winner_photo'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_raffle_name = Utils.findRequiredViewAsType(source, R.id.tv_raffle_name, "field 'tv_raffle_name'", TextView.class);
    target.tv_raffle_prize = Utils.findRequiredViewAsType(source, R.id.tv_raffle_prize, "field 'tv_raffle_prize'", TextView.class);
    target.tv_raffle_join_count = Utils.findRequiredViewAsType(source, R.id.tv_raffle_join_count, "field 'tv_raffle_join_count'", TextView.class);
    target.tv_raffle_winner_name = Utils.findRequiredViewAsType(source, R.id.tv_raffle_winner_name, "field 'tv_raffle_winner_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RafflePrizeViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_parent_layout = null;
    target.li_winner_info = null;
    target.iv_raffle_image = null;
    target.iv_raffle_winner_photo = null;
    target.tv_brand_name = null;
    target.tv_raffle_name = null;
    target.tv_raffle_prize = null;
    target.tv_raffle_join_count = null;
    target.tv_raffle_winner_name = null;

    // The anonymous listener captures target, so detaching it releases the holder from the view.
    liParentLayoutView.setOnClickListener(null);
    liParentLayoutView = null;
  }
}

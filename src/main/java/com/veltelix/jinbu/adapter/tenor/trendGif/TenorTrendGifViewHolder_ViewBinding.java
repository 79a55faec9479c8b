/*
 * Connects a TenorTrendGifViewHolder to its row. It fills the image and text fields, loads the
 * placeholder drawable from the row's context, and sends debounced taps on the v_gif_cover view to
 * the holder's onClick. Only the cover view is kept, because it is the one view with a listener
 * that unbind must remove.
 */
package com.veltelix.jinbu.adapter.tenor.trendGif;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TenorTrendGifViewHolder_ViewBinding implements Unbinder {
  private TenorTrendGifViewHolder target;

  private View view7f0904c0;

  @UiThread
  public TenorTrendGifViewHolder_ViewBinding(final TenorTrendGifViewHolder target, View source) {
    this.target = target;

    View view;
    target.iv_trend_gif = Utils.findRequiredViewAsType(source, R.id.iv_trend_gif, "field 'iv_trend_gif'", ImageView.class);
    target.tv_trend_terms = Utils.findRequiredViewAsType(source, R.id.tv_trend_terms, "field 'tv_trend_terms'", TextView.class);
    // The cover view has no field in the holder, so it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.v_gif_cover, "method 'onClick'");
    view7f0904c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });

    Context context = source.getContext();
    target.img_placeholder_bg = ContextCompat.getDrawable(context, R.drawable.img_placeholder_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorTrendGifViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_trend_gif = null;
    target.tv_trend_terms = null;

    view7f0904c0.setOnClickListener(null);
    view7f0904c0 = null;
  }
}

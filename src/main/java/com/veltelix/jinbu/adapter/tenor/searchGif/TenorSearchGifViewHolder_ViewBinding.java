/*
 * Connects TenorSearchGifViewHolder to its layout with ButterKnife. It finds and casts the GIF
 * image view, forwards its debounced clicks to the holder's onClick and resolves the placeholder
 * drawable from the item view's context. unbind detaches the listener and clears the references.
 */
package com.veltelix.jinbu.adapter.tenor.searchGif;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.view.RadiusGifImageView;

public class TenorSearchGifViewHolder_ViewBinding implements Unbinder {
  private TenorSearchGifViewHolder target;

  private View ivTenorGifView;

  @UiThread
  public TenorSearchGifViewHolder_ViewBinding(final TenorSearchGifViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_tenor_gif, "field 'iv_tenor_gif' and method 'onClick'");
    // castView checks that the found view is a RadiusGifImageView and uses the string in its
    // failure message if it is not.
    target.iv_tenor_gif = Utils.castView(view, R.id.iv_tenor_gif, "field 'iv_tenor_gif'", RadiusGifImageView.class);
    ivTenorGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_placeholder_bg = ContextCompat.getDrawable(source.getContext(), R.drawable.img_placeholder_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorSearchGifViewHolder target = this.target;
    // Guards against unbinding twice; the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tenor_gif = null;

    ivTenorGifView.setOnClickListener(null);
    ivTenorGifView = null;
  }
}

/*
 * Connects a TenorCategoryViewHolder to its layout. It fills the GIF and name view fields, routes
 * clicks on the cover view to the holder's onClick through a debouncing listener, and loads the
 * placeholder drawable from the layout's context. unbind clears the view fields and the click
 * listener but leaves the drawable field set.
 */
package com.veltelix.jinbu.adapter.tenor.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.view.RadiusGifImageView;

public class TenorCategoryViewHolder_ViewBinding implements Unbinder {
  private TenorCategoryViewHolder target;

  private View vCategoryGifCover;

  @UiThread
  public TenorCategoryViewHolder_ViewBinding(TenorCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    target.iv_category_gif = Utils.findRequiredViewAsType(source, R.id.iv_category_gif, "field 'iv_category_gif'", RadiusGifImageView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    // The holder has no field for the cover view, so the view is kept here only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.v_category_gif_cover, "method 'onClick'");
    vCategoryGifCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    // The drawable is resolved from the source view's context, so it follows that context's theme
    // and resources.
    target.img_placeholder_bg = ContextCompat.getDrawable(source.getContext(), R.drawable.img_placeholder_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorCategoryViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_category_gif = null;
    target.tv_category_name = null;

    // Removing the listener stops later taps from calling into the holder after unbinding.
    vCategoryGifCover.setOnClickListener(null);
    vCategoryGifCover = null;
  }
}

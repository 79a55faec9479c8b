/*
 * Connects a TenorTrendTermsViewHolder to its inflated layout. It looks up the term label, routes
 * the label's clicks to the holder's onClick, and loads the four background drawables from the
 * view's context. unbind detaches the label and its click handler, and it may be called only once.
 */
package com.veltelix.jinbu.adapter.tenor.trendTerms;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TenorTrendTermsViewHolder_ViewBinding implements Unbinder {
  private TenorTrendTermsViewHolder target;

  private View tvTrendTermsView;

  @UiThread
  public TenorTrendTermsViewHolder_ViewBinding(final TenorTrendTermsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time with the given description if the layout lacks this id; the same view
    // object is used for both the field and the click hookup.
    view = Utils.findRequiredView(source, R.id.tv_trend_terms, "field 'tv_trend_terms' and method 'onClick'");
    target.tv_trend_terms = Utils.castView(view, R.id.tv_trend_terms, "field 'tv_trend_terms'", TextView.class);
    // Kept here so unbind can remove the click listener after the holder's field is cleared.
    tvTrendTermsView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The drawables come from the view's context, not from the context passed to the holder.
    Context context = source.getContext();
    target.shape_r4b_b38b8b = ContextCompat.getDrawable(context, R.drawable.shape_r4b_b38b8b);
    target.shape_r4b_a68cb3 = ContextCompat.getDrawable(context, R.drawable.shape_r4b_a68cb3);
    target.shape_r4b_8ba7b5 = ContextCompat.getDrawable(context, R.drawable.shape_r4b_8ba7b5);
    target.shape_r4b_8ab38b = ContextCompat.getDrawable(context, R.drawable.shape_r4b_8ab38b);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorTrendTermsViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the label is cleared; the four drawable fields keep their values.
    target.tv_trend_terms = null;

    tvTrendTermsView.setOnClickListener(null);
    tvTrendTermsView = null;
  }
}

/*
 * Connects a TenorSearchKeywordViewHolder to its inflated row. The constructor looks up the three
 * views and the drawable, stores them in the holder's fields, and routes clicks on the keyword
 * text and the complete icon to the holder's onClick. The two clickable views are also kept here
 * so that unbind can remove their listeners and null the holder's view fields; after that, the
 * binding cannot be used again.
 */
package com.veltelix.jinbu.adapter.tenor.searchKeyword;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TenorSearchKeywordViewHolder_ViewBinding implements Unbinder {
  private TenorSearchKeywordViewHolder target;

  private View view7f09045d;

  private View view7f090186;

  @UiThread
  public TenorSearchKeywordViewHolder_ViewBinding(final TenorSearchKeywordViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.g_gif_search_group = Utils.findRequiredViewAsType(source, R.id.g_gif_search_group, "field 'g_gif_search_group'", Group.class);
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout, so a layout change that drops tv_search_keyword fails at bind time rather than
    // on a click.
    view = Utils.findRequiredView(source, R.id.tv_search_keyword, "field 'tv_search_keyword' and method 'onClick'");
    target.tv_search_keyword = Utils.castView(view, R.id.tv_search_keyword, "field 'tv_search_keyword'", TextView.class);
    view7f09045d = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_complete, "field 'iv_search_complete' and method 'onClick'");
    target.iv_search_complete = Utils.castView(view, R.id.iv_search_complete, "field 'iv_search_complete'", ImageView.class);
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    Context context = source.getContext();
    target.shape_r4b_5e5050 = ContextCompat.getDrawable(context, R.drawable.shape_r4b_5e5050);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorSearchKeywordViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.g_gif_search_group = null;
    target.tv_search_keyword = null;
    target.iv_search_complete = null;

    view7f09045d.setOnClickListener(null);
    view7f09045d = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}

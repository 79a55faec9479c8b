/*
 * Binds the suggestion row's word text and copy icon into its ViewHolder and sends both views'
 * clicks to the holder's onClick through debouncing listeners. unbind clears the holder fields and
 * the listeners and may be called only once.
 */
package com.veltelix.jinbu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class ZumSearchSuggestListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZumSearchSuggestListAdapter.ViewHolder target;

  /**
   * Separate view references, so that unbind can still remove the listeners.
   */
  private View tvSuggestWordView;
  private View ivSuggestCopyBtnView;

  @UiThread
  public ZumSearchSuggestListAdapter$ViewHolder_ViewBinding(ZumSearchSuggestListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if the suggestion layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_suggest_word, "field 'tv_suggest_word' and method 'onClick'");
    target.tv_suggest_word = Utils.castView(view, R.id.tv_suggest_word, "field 'tv_suggest_word'", TextView.class);
    tvSuggestWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_suggest_copy_btn, "field 'iv_suggest_copy_btn' and method 'onClick'");
    target.iv_suggest_copy_btn = Utils.castView(view, R.id.iv_suggest_copy_btn, "field 'iv_suggest_copy_btn'", ImageView.class);
    ivSuggestCopyBtnView = view;
    // Uses the same handler as the word view; the holder tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZumSearchSuggestListAdapter.ViewHolder target = this.target;
    // Fails on a repeat call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_suggest_word = null;
    target.iv_suggest_copy_btn = null;

    // Removing the listeners releases their hold on the old holder.
    tvSuggestWordView.setOnClickListener(null);
    tvSuggestWordView = null;
    ivSuggestCopyBtnView.setOnClickListener(null);
    ivSuggestCopyBtnView = null;
  }
}

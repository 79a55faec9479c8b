/*
 * Wires the history row's three views into its ViewHolder. The constructor looks up each view by
 * id in the inflated row, stores it in the holder's field and keeps its own reference to it. It
 * then sends the view's clicks to the holder's onClick through a debouncing listener. unbind
 * undoes all of this and may run only once per binding.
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

public class ZumSearchHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ZumSearchHistoryListAdapter.ViewHolder target;

  /**
   * These references are kept apart from the holder fields, so unbind can still remove listeners
   * after it has cleared the holder fields.
   */
  private View tvHistoryWordView;
  private View tvHistoryDateView;
  private View ivDeleteBtnView;

  @UiThread
  public ZumSearchHistoryListAdapter$ViewHolder_ViewBinding(ZumSearchHistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row layout has no view with this id, so a layout change that
    // drops the view fails here at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_history_word, "field 'tv_history_word' and method 'onClick'");
    target.tv_history_word = Utils.castView(view, R.id.tv_history_word, "field 'tv_history_word'", TextView.class);
    tvHistoryWordView = view;
    // All three views share the holder's single onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_date, "field 'tv_history_date' and method 'onClick'");
    target.tv_history_date = Utils.castView(view, R.id.tv_history_date, "field 'tv_history_date'", TextView.class);
    tvHistoryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_btn, "field 'iv_delete_btn' and method 'onClick'");
    target.iv_delete_btn = Utils.castView(view, R.id.iv_delete_btn, "field 'iv_delete_btn'", ImageView.class);
    ivDeleteBtnView = view;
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
    ZumSearchHistoryListAdapter.ViewHolder target = this.target;
    // A second call fails at once instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_history_word = null;
    target.tv_history_date = null;
    target.iv_delete_btn = null;

    // Removing the listeners drops the anonymous listeners' references to the old holder.
    tvHistoryWordView.setOnClickListener(null);
    tvHistoryWordView = null;
    tvHistoryDateView.setOnClickListener(null);
    tvHistoryDateView = null;
    ivDeleteBtnView.setOnClickListener(null);
    ivDeleteBtnView = null;
  }
}

/*
 * Binds the views of one keyword board row to its ViewHolder fields and sends clicks on the row to
 * the holder's onClick. The constructor looks up every view, failing if one is missing, and unbind
 * reverses this work; a binding can be unbound only once.
 */
package com.veltelix.jinbu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class RealTimeKeywordBoardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RealTimeKeywordBoardListAdapter.ViewHolder target;

  /**
   * Held separately so unbind can remove the click listener after the target's fields are cleared.
   */
  private View liWordItemView;

  @UiThread
  public RealTimeKeywordBoardListAdapter$ViewHolder_ViewBinding(
      final RealTimeKeywordBoardListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.li_word_item, "field 'li_word_item' and method 'onClick'");
    target.li_word_item = view;
    liWordItemView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a fast
    // double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_board_rank = Utils.findRequiredViewAsType(source, R.id.tv_board_rank, "field 'tv_board_rank'", TextView.class);
    target.tv_board_word = Utils.findRequiredViewAsType(source, R.id.tv_board_word, "field 'tv_board_word'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeKeywordBoardListAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_word_item = null;
    target.tv_board_rank = null;
    target.tv_board_word = null;

    liWordItemView.setOnClickListener(null);
    liWordItemView = null;
  }
}

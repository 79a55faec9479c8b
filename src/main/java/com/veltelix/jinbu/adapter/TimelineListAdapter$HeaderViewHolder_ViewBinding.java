/*
 * Wires the notice header holder's fields to the views of the inflated header layout, and sends
 * clicks on the close icon to the holder's viewOnClick. unbind reverses this. It can run only once
 * after the constructor, because a second call finds the target already null and throws.
 */
package com.veltelix.jinbu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TimelineListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TimelineListAdapter.HeaderViewHolder target;

  /**
   * Keeps the close icon so that unbind can remove the click listener the constructor set on it.
   */
  private View view2131296617;

  @UiThread
  public TimelineListAdapter$HeaderViewHolder_ViewBinding(
      final TimelineListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the description string
    // names the field in the error message.
    target.li_notice_layout = Utils.findRequiredViewAsType(source, R.id.li_notice_layout, "field 'li_notice_layout'", LinearLayout.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_notice_close, "field 'iv_notice_close' and method 'viewOnClick'");
    target.iv_notice_close = Utils.castView(view, R.id.iv_notice_close, "field 'iv_notice_close'", ImageView.class);
    view2131296617 = view;
    // The debouncing listener drops further clicks until the main thread's next pass, then
    // forwards the clicked view to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    target.tv_notice_management = Utils.findRequiredViewAsType(source, R.id.tv_notice_management, "field 'tv_notice_management'", TextView.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
    target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineListAdapter.HeaderViewHolder target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_notice_layout = null;
    target.tv_notice = null;
    target.iv_notice_close = null;
    target.tv_notice_management = null;
    target.tv_notice_title = null;
    target.tv_notice_content = null;

    // The anonymous listener captures the holder, so removing it means the close icon no longer
    // holds a reference back to the holder.
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
  }
}

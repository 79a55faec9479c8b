/*
 * Wires a BridgeMenuViewHolder to its row layout. The parent layout is stored as a View and made
 * the click source, and the title, description and icon views are found as typed fields. The click
 * handler calls the holder's no-argument onClick. unbind clears all four fields and the listener,
 * and a second call throws.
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

public class BridgeMenuViewHolder_ViewBinding implements Unbinder {
  private BridgeMenuViewHolder target;

  private View rlParentLayoutView;

  @UiThread
  public BridgeMenuViewHolder_ViewBinding(final BridgeMenuViewHolder target, View source) {
    this.target = target;

    View view;
    // Fails with the description if the row layout has no rl_parent_layout.
    view = Utils.findRequiredView(source, R.id.rl_parent_layout, "field 'rl_parent_layout' and method 'onClick'");
    target.rl_parent_layout = view;
    rlParentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the holder's onClick takes no argument.
        target.onClick();
      }
    });
    target.tv_bridge_title = Utils.findRequiredViewAsType(source, R.id.tv_bridge_title, "field 'tv_bridge_title'", TextView.class);
    target.tv_bridge_description = Utils.findRequiredViewAsType(source, R.id.tv_bridge_description, "field 'tv_bridge_description'", TextView.class);
    target.iv_bridge_icon = Utils.findRequiredViewAsType(source, R.id.iv_bridge_icon, "field 'iv_bridge_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BridgeMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_parent_layout = null;
    target.tv_bridge_title = null;
    target.tv_bridge_description = null;
    target.iv_bridge_icon = null;

    // The listener is removed through the kept reference, since target.rl_parent_layout is null by
    // now.
    rlParentLayoutView.setOnClickListener(null);
    rlParentLayoutView = null;
  }
}

/*
 * Wires a BestGoodsViewHolder to its layout. The root layout becomes both a field and the click
 * source, and the image and three text views are looked up as typed fields. Clicks reach the
 * holder's onClick with the clicked view, which that method needs for its id and tag. unbind
 * clears the five fields and the root listener, and may run only once.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class BestGoodsViewHolder_ViewBinding implements Unbinder {
  private BestGoodsViewHolder target;

  private View rootView;

  @UiThread
  public BestGoodsViewHolder_ViewBinding(final BestGoodsViewHolder target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the description text if the layout has no root id.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since onClick reads its id and tag.
        target.onClick(p0);
      }
    });
    // Each typed lookup both finds the view and checks its class, failing with the field name in
    // the message.
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BestGoodsViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.iv_goods_img = null;
    target.tv_brand_name = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;

    // rootView is kept separately because target.root was set to null just above.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}

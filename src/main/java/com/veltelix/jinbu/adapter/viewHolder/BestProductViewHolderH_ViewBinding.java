/*
 * Wires a BestProductViewHolderH to its layout. The parent layout is stored as a plain View and
 * made the click source, and the image and price views are found as typed fields. unbind clears
 * the three fields and removes the click listener, and may run only once.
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

public class BestProductViewHolderH_ViewBinding implements Unbinder {
  private BestProductViewHolderH target;

  private View liParentLayoutView;

  @UiThread
  public BestProductViewHolderH_ViewBinding(final BestProductViewHolderH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.li_parent_layout, "field 'li_parent_layout' and method 'onClick'");
    // Stored without a cast, since the holder declares this field as View.
    target.li_parent_layout = view;
    liParentLayoutView = view;
    // Debounced clicks go to onClick along with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_product_image = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'iv_product_image'", ImageView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BestProductViewHolderH target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_parent_layout = null;
    target.iv_product_image = null;
    target.tv_product_price = null;

    // The separate reference lets the listener be removed after the field is cleared.
    liParentLayoutView.setOnClickListener(null);
    liParentLayoutView = null;
  }
}

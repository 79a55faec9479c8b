/*
 * Wires a BrandViewHolder to its layout. The parent layout is cast to LinearLayout, stored, and
 * made the click source, and the brand image and name are found as typed fields. unbind clears
 * these fields and the listener, and throws if called again.
 */
package com.veltelix.jinbu.adapter.viewHolder;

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

public class BrandViewHolder_ViewBinding implements Unbinder {
  private BrandViewHolder target;

  private View liParentLayoutView;

  @UiThread
  public BrandViewHolder_ViewBinding(final BrandViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.li_parent_layout, "field 'li_parent_layout' and method 'onClick'");
    // The cast checks the class and fails with the field description if the layout element is not
    // a LinearLayout.
    target.li_parent_layout = Utils.castView(view, R.id.li_parent_layout, "field 'li_parent_layout'", LinearLayout.class);
    liParentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since onClick uses its id and tag.
        target.onClick(p0);
      }
    });
    target.iv_brand_img = Utils.findRequiredViewAsType(source, R.id.iv_brand_img, "field 'iv_brand_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_parent_layout = null;
    target.iv_brand_img = null;
    target.tv_brand_name = null;

    // Removes the click handler through the kept reference, since the holder's field is already
    // null.
    liParentLayoutView.setOnClickListener(null);
    liParentLayoutView = null;
  }
}

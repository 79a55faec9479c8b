/*
 * Connects a CategoryProductViewHolder to its inflated item view. Each bound view is found by id,
 * cast to the field's declared type and stored on the holder. The root view also gets a debouncing
 * click listener that calls the holder's onClick. unbind undoes this once, nulling the holder's
 * fields and detaching the listener. A second call throws IllegalStateException because target is
 * already null.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CategoryProductViewHolder_ViewBinding implements Unbinder {
  private CategoryProductViewHolder target;

  /**
   * The root view is kept here so unbind can still remove its click listener after the holder's
   * root field has been nulled.
   */
  private View view2131296991;

  @UiThread
  public CategoryProductViewHolder_ViewBinding(final CategoryProductViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    view2131296991 = view;
    // The debouncing listener ignores taps that come in rapid succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.li_content_layout = Utils.findRequiredViewAsType(source, R.id.li_content_layout, "field 'li_content_layout'", LinearLayout.class);
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_section = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tv_section'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryProductViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.li_content_layout = null;
    target.iv_goods_img = null;
    target.tv_brand_name = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_section = null;

    // The listener is removed through the kept reference because target.root was nulled above.
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
  }
}

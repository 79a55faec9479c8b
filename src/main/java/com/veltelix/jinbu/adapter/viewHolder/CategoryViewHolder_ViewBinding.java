/*
 * Wires a CategoryViewHolder to its item view. Each bound view is found by id, cast and stored on
 * the holder. A debouncing click listener is attached to the container layout and calls onClick.
 * unbind nulls the holder's fields and removes that listener, and it may run only once.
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

public class CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryViewHolder target;

  /**
   * The container view is kept here so unbind can detach its listener after the holder field is
   * cleared.
   */
  private View view2131296707;

  @UiThread
  public CategoryViewHolder_ViewBinding(final CategoryViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the message names the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.li_container_layout, "field 'li_container_layout' and method 'onClick'");
    target.li_container_layout = Utils.castView(view, R.id.li_container_layout, "field 'li_container_layout'", LinearLayout.class);
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_category_img = Utils.findRequiredViewAsType(source, R.id.iv_category_img, "field 'iv_category_img'", ImageView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_container_layout = null;
    target.iv_category_img = null;
    target.tv_category_name = null;

    // The listener is detached through the kept reference because the holder's field is already
    // null.
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
  }
}

/*
 * Connects ShopFragment's annotated fields to the views of an inflated layout and routes taps on
 * the more-button to ShopFragment.onClick. The constructor fills every field from source by id.
 * unbind clears those fields and detaches the click listener, so the fragment no longer holds the
 * views.
 */
package com.veltelix.jinbu.view.main.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  private View view2131297148;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if source lacks the id or the view
    // has another type.
    target.rv_best_shoping_list = Utils.findRequiredViewAsType(source, R.id.rv_best_shoping_list, "field 'rv_best_shoping_list'", RecyclerView.class);
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_point = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tv_user_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_best_shoping_more, "field 'tv_best_shoping_more' and method 'onClick'");
    target.tv_best_shoping_more = Utils.castView(view, R.id.tv_best_shoping_more, "field 'tv_best_shoping_more'", TextView.class);
    view2131297148 = view;
    // DebouncingOnClickListener drops a tap that closely follows the previous one, so a quick
    // double tap opens the best-shopping list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_category_list = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rv_category_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_best_shoping_list = null;
    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_user_point = null;
    target.tv_best_shoping_more = null;
    target.rv_category_list = null;

    view2131297148.setOnClickListener(null);
    view2131297148 = null;
  }
}

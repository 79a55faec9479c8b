/*
 * Connects the layout's views to ShopItemDetailActivity's fields and wires the buy button's click
 * to the activity's onClick. The one-argument constructor binds against the activity window's
 * decor view. The two-argument constructor lets the superclass bind its own views first, then
 * looks up each required view by id and casts it to its field's type. unbind reverses this: it
 * clears every field, removes the click listener and then unbinds the superclass, and it may run
 * only once.
 */
package com.veltelix.jinbu.view.shopItemDetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class ShopItemDetailActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  /**
   * Held so that unbind can clear the activity's fields; it is set to null in unbind, which marks
   * the binding as cleared.
   */
  private ShopItemDetailActivity target;

  /**
   * Kept on its own so that unbind can still detach the click listener after the activity's
   * tv_buy_btn field has been cleared.
   */
  private View tvBuyBtnView;

  @UiThread
  public ShopItemDetailActivity_ViewBinding(ShopItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopItemDetailActivity_ViewBinding(final ShopItemDetailActivity target, View view) {
    super(target, view);
    this.target = target;

    target.iv_product_image = Utils.findRequiredViewAsType(view, R.id.iv_product_image, "field 'iv_product_image'", ImageView.class);
    target.tv_product_brand = Utils.findRequiredViewAsType(view, R.id.tv_product_brand, "field 'tv_product_brand'", TextView.class);
    target.tv_product_title = Utils.findRequiredViewAsType(view, R.id.tv_product_title, "field 'tv_product_title'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(view, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.tv_product_validity = Utils.findRequiredViewAsType(view, R.id.tv_product_validity, "field 'tv_product_validity'", TextView.class);
    target.tv_product_description = Utils.findRequiredViewAsType(view, R.id.tv_product_description, "field 'tv_product_description'", TextView.class);
    // The buy button is looked up once and then serves both as the tv_buy_btn field and as the
    // source of click events.
    View view2131297162 = Utils.findRequiredView(view, R.id.tv_buy_btn, "field 'tv_buy_btn' and method 'onClick'");
    target.tv_buy_btn = Utils.castView(view2131297162, R.id.tv_buy_btn, "field 'tv_buy_btn'", TextView.class);
    tvBuyBtnView = view2131297162;
    // DebouncingOnClickListener forwards each accepted click to doClick, which passes the clicked
    // view to the activity's onClick.
    view2131297162.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShopItemDetailActivity target = this.target;
    // A second call finds target null and throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_product_image = null;
    target.tv_product_brand = null;
    target.tv_product_title = null;
    target.tv_product_price = null;
    target.tv_product_validity = null;
    target.tv_product_description = null;
    target.tv_buy_btn = null;
    target.progress = null;

    tvBuyBtnView.setOnClickListener(null);
    tvBuyBtnView = null;

    super.unbind();
  }
}

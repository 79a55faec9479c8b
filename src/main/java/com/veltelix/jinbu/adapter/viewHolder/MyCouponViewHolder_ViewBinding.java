/*
 * Connects a MyCouponViewHolder to its item view. Each bound view is found by id and, where
 * needed, cast to the field's type. Three views get debouncing click listeners: the coupon card
 * calls onClick, the shop link calls onTvGoToShopClicked, and the raffle link calls
 * onTvGoToRaffleClicked. unbind clears every holder field and detaches all three listeners. It
 * throws if called a second time.
 */
package com.veltelix.jinbu.adapter.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class MyCouponViewHolder_ViewBinding implements Unbinder {
  private MyCouponViewHolder target;

  /**
   * The coupon card view is kept so unbind can remove its listener after the holder field is
   * nulled.
   */
  private View view2131297017;

  /**
   * The go-to-shop link view is kept for the same reason.
   */
  private View view2131297249;

  /**
   * The go-to-raffle link view is kept for the same reason.
   */
  private View view2131297248;

  @UiThread
  public MyCouponViewHolder_ViewBinding(final MyCouponViewHolder target, View source) {
    this.target = target;

    View view;
    target.iv_item_image = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'iv_item_image'", ImageView.class);
    // rv_root is declared as a plain View on the holder, so the found view is assigned directly
    // without castView.
    view = Utils.findRequiredView(source, R.id.rv_root, "field 'rv_root' and method 'onClick'");
    target.rv_root = view;
    view2131297017 = view;
    // The card's listener passes the tapped view through to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_header_title = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tv_header_title'", TextView.class);
    target.tv_use_btn = Utils.findRequiredViewAsType(source, R.id.tv_use_btn, "field 'tv_use_btn'", TextView.class);
    target.tv_item_brand = Utils.findRequiredViewAsType(source, R.id.tv_item_brand, "field 'tv_item_brand'", TextView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    target.tv_item_date = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tv_item_date'", TextView.class);
    // findRequiredViewAsType both looks up and casts, throwing if the view is absent or of another
    // type.
    target.cl_go_to_shop_or_raffle = Utils.findRequiredViewAsType(source, R.id.cl_go_to_shop_or_raffle, "field 'cl_go_to_shop_or_raffle'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_shop, "field 'tv_go_to_shop' and method 'onTvGoToShopClicked'");
    // castView checks that the found view is a TextView before storing it, and throws otherwise.
    target.tv_go_to_shop = Utils.castView(view, R.id.tv_go_to_shop, "field 'tv_go_to_shop'", TextView.class);
    view2131297249 = view;
    // This listener ignores the tapped view and calls the handler that takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvGoToShopClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_raffle, "field 'tv_go_to_raffle' and method 'onTvGoToRaffleClicked'");
    target.tv_go_to_raffle = Utils.castView(view, R.id.tv_go_to_raffle, "field 'tv_go_to_raffle'", TextView.class);
    view2131297248 = view;
    // The raffle link's listener likewise calls its handler without the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvGoToRaffleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_image = null;
    target.rv_root = null;
    target.tv_header_title = null;
    target.tv_use_btn = null;
    target.tv_item_brand = null;
    target.tv_item_title = null;
    target.tv_item_date = null;
    target.cl_go_to_shop_or_raffle = null;
    target.tv_go_to_shop = null;
    target.tv_go_to_raffle = null;

    // All three listeners are removed through the kept references, because the holder's own fields
    // were nulled above.
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131297249.setOnClickListener(null);
    view2131297249 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}

/*
 * Binds CouponDetailActivity's six display views, the use-coupon click and two strings from a view
 * tree, and clears them in unbind. After the parent binds the app bar, each view is looked up by
 * id, cast and stored in the activity. The use-coupon button is kept here only so that unbind can
 * remove its listener before the parent's unbind runs.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity_ViewBinding;

public class CouponDetailActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {
  /**
   * Nulled by unbind, so a second call finds null and throws.
   */
  private CouponDetailActivity target;

  /**
   * This button is not a field on the activity; the binding keeps the only reference to it, for
   * unbind.
   */
  private View tvUseCouponView;

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    // Uses the whole window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iv_item_image = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'iv_item_image'", ImageView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_delay_item = Utils.findRequiredViewAsType(source, R.id.tv_delay_item, "field 'tv_delay_item'", TextView.class);
    target.tv_expire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tv_expire'", TextView.class);
    target.tv_item_description = Utils.findRequiredViewAsType(source, R.id.tv_item_description, "field 'tv_item_description'", TextView.class);
    // The description names only the method, because the activity has no field for this view and
    // nothing is cast.
    view = Utils.findRequiredView(source, R.id.tv_use_coupon, "method 'onViewClicked'");
    tvUseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click calls onViewClicked, which takes no arguments, so the view is not passed on.
        target.onViewClicked();
      }
    });
    // Both strings are read once from the source view's resources, in the same way as the
    // @BindString fields on the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.s_coupon_code_copy = res.getString(R.string.s_coupon_code_copy);
    target.s_coupon_copy_complete = res.getString(R.string.s_coupon_copy_complete);
  }

  @Override
  public void unbind() {
    CouponDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_image = null;
    target.tv_item_name = null;
    target.tv_brand = null;
    target.tv_delay_item = null;
    target.tv_expire = null;
    target.tv_item_description = null;

    // Detaching the listener stops the button from calling into the activity after unbind.
    tvUseCouponView.setOnClickListener(null);
    tvUseCouponView = null;

    super.unbind();
  }
}

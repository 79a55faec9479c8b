/*
 * Binds the header views, goods list and two strings of BestShoppingActivity from a root view, on
 * top of the bindings of its app-bar parent, and clears the view references again in unbind.
 */
package com.veltelix.jinbu.home;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class BestShoppingActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private BestShoppingActivity target;

  /**
   * Uses the window's decor view as the root for the view lookups.
   */
  @UiThread
  public BestShoppingActivity_ViewBinding(BestShoppingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BestShoppingActivity_ViewBinding(BestShoppingActivity target, View source) {
    // The parent's bindings are made first, so the app-bar views exist before this class's own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_point = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tv_user_point'", TextView.class);
    target.rv_best_goods_list = Utils.findRequiredViewAsType(source, R.id.rv_best_goods_list, "field 'rv_best_goods_list'", RecyclerView.class);

    // The strings come from the resources of the source view's context.
    Resources res = source.getContext().getResources();
    target.s_best_shoping_title = res.getString(R.string.s_shopping_best);
    target.s_shop_dont_get_user_info_toast = res.getString(R.string.s_shopping_dont_get_user_info_toast);
  }

  @Override
  public void unbind() {
    BestShoppingActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_user_point = null;
    target.rv_best_goods_list = null;

    // This class's fields are cleared before the parent's; the string fields are left as they are.
    super.unbind();
  }
}

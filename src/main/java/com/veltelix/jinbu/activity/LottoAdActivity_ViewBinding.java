/*
 * Connects LottoAdActivity's view fields to the views with matching layout ids, and releases them
 * again. The one-argument constructor searches the window's decor view; the two-argument one lets
 * the parent binding run first, then looks up each field, failing if a view is missing or has the
 * wrong type. unbind nulls this binding's reference and every field it set, then hands over to the
 * parent.
 */
package com.veltelix.jinbu.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class LottoAdActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private LottoAdActivity target;

  @UiThread
  public LottoAdActivity_ViewBinding(LottoAdActivity target) {
    // Searching the decor view means the content layout must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LottoAdActivity_ViewBinding(LottoAdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_point = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tv_user_point'", TextView.class);
  }

  @Override
  public void unbind() {
    LottoAdActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.point = null;
    target.title = null;
    target.brand = null;
    target.price = null;
    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_user_point = null;

    super.unbind();
  }
}

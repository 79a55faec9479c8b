/*
 * Wires CoinBoxAdDialog's views and click handlers from its window. It looks up the ad image and
 * the close button, stores the image in the dialog's field, and routes clicks through debouncing
 * listeners to onClickAdImage and onClick. unbind reverses this once, clearing the field and both
 * listeners.
 */
package com.veltelix.jinbu.dialog.coinbox.adNormal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CoinBoxAdDialog_ViewBinding implements Unbinder {
  private CoinBoxAdDialog target;

  private View view2131296532;

  private View view2131296531;

  @UiThread
  public CoinBoxAdDialog_ViewBinding(CoinBoxAdDialog target) {
    // Searches from the dialog window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinBoxAdDialog_ViewBinding(final CoinBoxAdDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method if the layout lacks the
    // id. The same view then serves as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.iv_ad_image, "field 'iv_ad_image' and method 'onClickAdImage'");
    target.iv_ad_image = Utils.castView(view, R.id.iv_ad_image, "field 'iv_ad_image'", ImageView.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_close_btn, "method 'onClick'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinBoxAdDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad_image = null;

    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}

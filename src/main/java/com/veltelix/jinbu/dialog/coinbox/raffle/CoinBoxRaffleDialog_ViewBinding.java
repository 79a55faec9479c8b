/*
 * Connects the dialog's fields to views in its layout and routes the two button clicks to its
 * handler methods. Each lookup throws an exception that names the field if its id is missing, and
 * clicks pass through a debouncing listener that drops rapid repeats. unbind reverses all of this:
 * it clears the fields and listeners and can run only once.
 */
package com.veltelix.jinbu.dialog.coinbox.raffle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CoinBoxRaffleDialog_ViewBinding implements Unbinder {
  private CoinBoxRaffleDialog target;

  private View view7f090426;

  private View view7f09043b;

  @UiThread
  public CoinBoxRaffleDialog_ViewBinding(CoinBoxRaffleDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinBoxRaffleDialog_ViewBinding(final CoinBoxRaffleDialog target, View source) {
    this.target = target;

    View view;
    target.siv_image = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'siv_image'", ImageView.class);
    target.wv_body_text = Utils.findRequiredViewAsType(source, R.id.wv_body_text, "field 'wv_body_text'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_negative_btn, "field 'tv_negative_btn' and method 'onClickNegativeBtn'");
    target.tv_negative_btn = Utils.castView(view, R.id.tv_negative_btn, "field 'tv_negative_btn'", TextView.class);
    // Keeps the button views so that unbind can detach their listeners later.
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNegativeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive_btn, "field 'tv_positive_btn' and method 'onClickPositiveBtn'");
    target.tv_positive_btn = Utils.castView(view, R.id.tv_positive_btn, "field 'tv_positive_btn'", TextView.class);
    view7f09043b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPositiveBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinBoxRaffleDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_image = null;
    target.wv_body_text = null;
    target.tv_negative_btn = null;
    target.tv_positive_btn = null;

    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f09043b.setOnClickListener(null);
    view7f09043b = null;
  }
}

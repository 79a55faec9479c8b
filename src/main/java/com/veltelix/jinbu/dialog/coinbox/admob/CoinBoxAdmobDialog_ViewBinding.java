/*
 * Binds CoinBoxAdmobDialog's AdView field and its close-button click handler from the dialog's
 * window. unbind clears both and may run only once.
 */
package com.veltelix.jinbu.dialog.coinbox.admob;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.veltelix.jinbu.R;

public class CoinBoxAdmobDialog_ViewBinding implements Unbinder {
  private CoinBoxAdmobDialog target;

  private View view2131296531;

  @UiThread
  public CoinBoxAdmobDialog_ViewBinding(CoinBoxAdmobDialog target) {
    // Searches from the decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinBoxAdmobDialog_ViewBinding(final CoinBoxAdmobDialog target, View source) {
    this.target = target;

    View view;
    // Looks up the view and casts it to AdView, throwing if the id is absent or the view has
    // another type.
    target.av_admob_rectangle = Utils.findRequiredViewAsType(source, R.id.av_admob_rectangle, "field 'av_admob_rectangle'", AdView.class);
    view = Utils.findRequiredView(source, R.id.iv_ad_close_btn, "method 'onClick'");
    view2131296531 = view;
    // The debouncing listener passes the clicked view on to onClick, which switches on its id.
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
    CoinBoxAdmobDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.av_admob_rectangle = null;

    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}

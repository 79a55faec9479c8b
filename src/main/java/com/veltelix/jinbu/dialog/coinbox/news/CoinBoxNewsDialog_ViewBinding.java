/*
 * Connects CoinBoxNewsDialog's RecyclerView field and its two click targets, close and show-more,
 * using the dialog window as the view root. Each click goes through a debouncing listener to
 * onClickClose or onClickShowMoreNews. unbind clears the field and both listeners, and throws if
 * run twice.
 */
package com.veltelix.jinbu.dialog.coinbox.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CoinBoxNewsDialog_ViewBinding implements Unbinder {
  private CoinBoxNewsDialog target;

  private View view2131296613;

  private View view2131297386;

  @UiThread
  public CoinBoxNewsDialog_ViewBinding(CoinBoxNewsDialog target) {
    // The decor view can be searched only after setContentView, which the dialog constructor calls
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinBoxNewsDialog_ViewBinding(final CoinBoxNewsDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the given field description if the layout lacks the id or the view is not a
    // RecyclerView.
    target.rv_news_list = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rv_news_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_news_close_btn, "method 'onClickClose'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // The show-more text view is bound only for its click; no field in the dialog holds it.
    view = Utils.findRequiredView(source, R.id.tv_show_more_news, "method 'onClickShowMoreNews'");
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowMoreNews();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinBoxNewsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_news_list = null;

    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
  }
}

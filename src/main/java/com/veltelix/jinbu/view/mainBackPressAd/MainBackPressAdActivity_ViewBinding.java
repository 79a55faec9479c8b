/*
 * Binds iv_content of MainBackPressAdActivity and forwards its debounced clicks to onClick,
 * passing along the clicked view. unbind nulls the field and removes the listener. A second unbind
 * call throws because the target has already been cleared.
 */
package com.veltelix.jinbu.view.mainBackPressAd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class MainBackPressAdActivity_ViewBinding implements Unbinder {
  private MainBackPressAdActivity target;

  /**
   * Holds the clickable view so unbind can detach its listener after the activity field is nulled.
   */
  private View viewIvContent;

  @UiThread
  public MainBackPressAdActivity_ViewBinding(MainBackPressAdActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainBackPressAdActivity_ViewBinding(final MainBackPressAdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_content, "field 'iv_content' and method 'onClick'");
    target.iv_content = Utils.castView(view, R.id.iv_content, "field 'iv_content'", ImageView.class);
    viewIvContent = view;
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
    MainBackPressAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_content = null;

    viewIvContent.setOnClickListener(null);
    viewIvContent = null;
  }
}

/*
 * Wires MainActivity's views and click handlers for ButterKnife: the constructor looks up each
 * required view in the source view, stores it in the activity's fields, and sends clicks on five
 * views to MainActivity.onClick. It keeps its own references to those five views so unbind can
 * remove their listeners. unbind also nulls the activity's fields and may run only once per
 * binding.
 */
package com.veltelix.jinbu.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.veltelix.jinbu.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MainActivity target;

  /**
   * Held only so unbind can detach the listener from this clickable view; the same holds for the
   * four fields below.
   */
  private View view2131296598;

  private View view2131296599;

  private View view2131297464;

  private View view2131297462;

  private View view2131297463;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id, with the field and method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_lockscreen_on, "field 'iv_lockscreen_on' and method 'onClick'");
    target.iv_lockscreen_on = Utils.castView(view, R.id.iv_lockscreen_on, "field 'iv_lockscreen_on'", ImageView.class);
    view2131296598 = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lockscreen_on_msg, "field 'iv_lockscreen_on_msg' and method 'onClick'");
    target.iv_lockscreen_on_msg = Utils.castView(view, R.id.iv_lockscreen_on_msg, "field 'iv_lockscreen_on_msg'", ImageView.class);
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views have no click binding, so only the typed lookup is needed.
    target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
    target.tl_main = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'tl_main'", TabLayout.class);
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
    target.av_admob_banner = Utils.findRequiredViewAsType(source, R.id.av_admob_banner, "field 'av_admob_banner'", AdView.class);
    target.av_admob_test_banner = Utils.findRequiredViewAsType(source, R.id.av_admob_test_banner, "field 'av_admob_test_banner'", AdView.class);
    // The three click areas have no field in the activity; only their listener is bound.
    view = Utils.findRequiredView(source, R.id.v_click_shop, "method 'onClick'");
    view2131297464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_click_coupon, "method 'onClick'");
    view2131297462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_click_setting, "method 'onClick'");
    view2131297463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_lockscreen_on = null;
    target.iv_lockscreen_on_msg = null;
    target.tv_main_title = null;
    target.tl_main = null;
    target.vp_main = null;
    target.av_admob_banner = null;
    target.av_admob_test_banner = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131297464.setOnClickListener(null);
    view2131297464 = null;
    view2131297462.setOnClickListener(null);
    view2131297462 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
  }
}

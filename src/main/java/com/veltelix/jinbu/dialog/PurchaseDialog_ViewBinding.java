/*
 * Fills a PurchaseDialog's five item and balance TextViews and its two buttons from the given view
 * tree, hooks both buttons to the dialog's onClick, and resolves the s_cash resource into
 * s_common_point. The button views are kept so that unbind can remove their listeners. unbind
 * clears the view fields and may run only once.
 */
package com.veltelix.jinbu.dialog;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class PurchaseDialog_ViewBinding implements Unbinder {
  private PurchaseDialog target;

  private View tvCancelBtnView;
  private View tvBuyBtnView;

  @UiThread
  public PurchaseDialog_ViewBinding(PurchaseDialog target) {
    // Lookups start at the window's decor view, so PurchaseDialog binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseDialog_ViewBinding(final PurchaseDialog target, View source) {
    this.target = target;

    View view;
    target.tv_item_brand = Utils.findRequiredViewAsType(source, R.id.tv_item_brand, "field 'tv_item_brand'", TextView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    target.tv_item_price = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'tv_item_price'", TextView.class);
    target.tv_cash_now = Utils.findRequiredViewAsType(source, R.id.tv_cash_now, "field 'tv_cash_now'", TextView.class);
    target.tv_cash_remain = Utils.findRequiredViewAsType(source, R.id.tv_cash_remain, "field 'tv_cash_remain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'tv_cancel_btn' and method 'onClick'");
    target.tv_cancel_btn = Utils.castView(view, R.id.tv_cancel_btn, "field 'tv_cancel_btn'", TextView.class);
    tvCancelBtnView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a repeat click that
    // arrives before the listener's posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_btn, "field 'tv_buy_btn' and method 'onClick'");
    target.tv_buy_btn = Utils.castView(view, R.id.tv_buy_btn, "field 'tv_buy_btn'", TextView.class);
    tvBuyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The string comes from the view tree's context resources. It is assigned here in the binding
    // constructor, before PurchaseDialog.initView appends it to every amount.
    Context context = source.getContext();
    target.s_common_point = context.getResources().getString(R.string.s_cash);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDialog target = this.target;
    // A repeat call fails at this check rather than on the nulled button views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_brand = null;
    target.tv_item_title = null;
    target.tv_item_price = null;
    target.tv_cash_now = null;
    target.tv_cash_remain = null;
    target.tv_cancel_btn = null;
    target.tv_buy_btn = null;

    tvCancelBtnView.setOnClickListener(null);
    tvCancelBtnView = null;
    tvBuyBtnView.setOnClickListener(null);
    tvBuyBtnView = null;
  }
}

/*
 * Wires a PurchaseDoneDialog to its layout. It looks up the dialog's five display views and six
 * clickable views, assigns them to the dialog's fields and routes every click to the dialog's one
 * onClick, which switches on view id. The clickable views are also kept in this class's own fields
 * so that unbind can remove their listeners. unbind nulls all eleven view fields of the dialog,
 * detaches the six listeners and throws if called a second time.
 */
package com.veltelix.jinbu.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class PurchaseDoneDialog_ViewBinding implements Unbinder {
  private PurchaseDoneDialog target;

  private View closeBtnView;
  private View shareGoView;
  private View couponGoView;
  private View lineShareView;
  private View facebookShareView;
  private View etcShareView;

  @UiThread
  public PurchaseDoneDialog_ViewBinding(PurchaseDoneDialog target) {
    // The window's decor view is the search root, so the dialog's layout must already be set. Any
    // missing id makes the required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseDoneDialog_ViewBinding(final PurchaseDoneDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onClick'");
    target.iv_close_btn = Utils.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'", ImageView.class);
    closeBtnView = view;
    // Each listener is a ButterKnife debouncing wrapper, which ignores a repeat click that comes
    // before its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_item_brand = Utils.findRequiredViewAsType(source, R.id.tv_item_brand, "field 'tv_item_brand'", TextView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_go, "field 'tv_share_go' and method 'onClick'");
    target.tv_share_go = Utils.castView(view, R.id.tv_share_go, "field 'tv_share_go'", TextView.class);
    shareGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_go, "field 'tv_coupon_go' and method 'onClick'");
    target.tv_coupon_go = Utils.castView(view, R.id.tv_coupon_go, "field 'tv_coupon_go'", TextView.class);
    couponGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no click handler here. The dialog shows or hides the two layouts
    // itself when the share button is tapped.
    target.iv_item_image = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'iv_item_image'", ImageView.class);
    target.li_share_layout = Utils.findRequiredViewAsType(source, R.id.li_share_layout, "field 'li_share_layout'", LinearLayout.class);
    target.tv_share_intend_layout = Utils.findRequiredViewAsType(source, R.id.tv_share_intend_layout, "field 'tv_share_intend_layout'", TextView.class);
    // The rl_line_share view is stored in the rl_band_share field, and the description string
    // names that field so that a failed lookup reports it.
    view = Utils.findRequiredView(source, R.id.rl_line_share, "field 'rl_band_share' and method 'onClick'");
    target.rl_band_share = Utils.castView(view, R.id.rl_line_share, "field 'rl_band_share'", RelativeLayout.class);
    lineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_facebook_share, "field 'rl_facebook_share' and method 'onClick'");
    target.rl_facebook_share = Utils.castView(view, R.id.rl_facebook_share, "field 'rl_facebook_share'", RelativeLayout.class);
    facebookShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_etc_share, "field 'rl_etc_share' and method 'onClick'");
    target.rl_etc_share = Utils.castView(view, R.id.rl_etc_share, "field 'rl_etc_share'", RelativeLayout.class);
    etcShareView = view;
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
    PurchaseDoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above instead of on the
    // nulled views below.
    this.target = null;

    target.iv_close_btn = null;
    target.tv_item_brand = null;
    target.tv_item_title = null;
    target.tv_share_go = null;
    target.tv_coupon_go = null;
    target.iv_item_image = null;
    target.li_share_layout = null;
    target.tv_share_intend_layout = null;
    target.rl_band_share = null;
    target.rl_facebook_share = null;
    target.rl_etc_share = null;

    // Removing the listeners drops the anonymous listeners' references to the dialog from views
    // that may still be alive.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    shareGoView.setOnClickListener(null);
    shareGoView = null;
    couponGoView.setOnClickListener(null);
    couponGoView = null;
    lineShareView.setOnClickListener(null);
    lineShareView = null;
    facebookShareView.setOnClickListener(null);
    facebookShareView = null;
    etcShareView.setOnClickListener(null);
    etcShareView = null;
  }
}

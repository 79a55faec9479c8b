/*
 * Connects a PartnerCodeDialog to its layout. The constructor looks up the code input, the warning
 * container and its text, and the two button views, and stores each in the dialog's fields. Clicks
 * on both buttons go to the dialog's single onClick. The button views are also kept here so that
 * unbind can detach their listeners. unbind may run only once, and after it the dialog's view
 * fields are null.
 */
package com.veltelix.jinbu.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class PartnerCodeDialog_ViewBinding implements Unbinder {
  private PartnerCodeDialog target;

  private View tvCancelBtnView;
  private View tvSubmitBtnView;

  @UiThread
  public PartnerCodeDialog_ViewBinding(PartnerCodeDialog target) {
    // The one-argument form searches the dialog window's decor view, so the dialog's content view
    // must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerCodeDialog_ViewBinding(final PartnerCodeDialog target, View source) {
    this.target = target;

    View view;
    target.et_partner_code = Utils.findRequiredViewAsType(source, R.id.et_partner_code, "field 'et_partner_code'", EditText.class);
    target.li_warning = Utils.findRequiredView(source, R.id.li_warning, "field 'li_warning'");
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'tv_cancel_btn' and method 'onClick'");
    target.tv_cancel_btn = Utils.castView(view, R.id.tv_cancel_btn, "field 'tv_cancel_btn'", TextView.class);
    tvCancelBtnView = view;
    // Both buttons share target.onClick, which tells them apart by view id. ButterKnife's
    // debouncing wrapper ignores a repeat click that arrives before its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_btn, "field 'tv_submit_btn' and method 'onClick'");
    target.tv_submit_btn = Utils.castView(view, R.id.tv_submit_btn, "field 'tv_submit_btn'", TextView.class);
    tvSubmitBtnView = view;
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
    PartnerCodeDialog target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of on the
    // already nulled button views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_partner_code = null;
    target.li_warning = null;
    target.tv_warning = null;
    target.tv_cancel_btn = null;
    target.tv_submit_btn = null;

    tvCancelBtnView.setOnClickListener(null);
    tvCancelBtnView = null;
    tvSubmitBtnView.setOnClickListener(null);
    tvSubmitBtnView = null;
  }
}

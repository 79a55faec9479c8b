/*
 * Connects a PartnerListViewHolder to its row layout by finding the icon, code and name views and
 * storing them in the holder's fields. unbind clears those fields and can run only once.
 */
package com.veltelix.jinbu.adapter.partner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class PartnerListViewHolder_ViewBinding implements Unbinder {
  private PartnerListViewHolder target;

  @UiThread
  public PartnerListViewHolder_ViewBinding(PartnerListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or of another type,
    // so a layout mismatch shows up when the holder is created.
    target.iv_partner_icon = Utils.findRequiredViewAsType(source, R.id.iv_partner_icon, "field 'iv_partner_icon'", ImageView.class);
    target.tv_partner_code = Utils.findRequiredViewAsType(source, R.id.tv_partner_code, "field 'tv_partner_code'", TextView.class);
    target.tv_partner_name = Utils.findRequiredViewAsType(source, R.id.tv_partner_name, "field 'tv_partner_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerListViewHolder target = this.target;
    // target is set to null on the first unbind, so a repeated call is reported instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_partner_icon = null;
    target.tv_partner_code = null;
    target.tv_partner_name = null;
  }
}

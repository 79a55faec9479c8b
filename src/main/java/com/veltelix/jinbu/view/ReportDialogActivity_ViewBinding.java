/*
 * Connects the six TextView fields of ReportDialogActivity to the views with matching ids, and
 * routes each view's clicks to target.onViewClicked through a DebouncingOnClickListener. The
 * constructor looks up every view and throws if one is missing or is not a TextView. It keeps each
 * clicked view in its own field so unbind can detach the listeners later. unbind clears the
 * activity's fields and these references, and it can succeed only once per instance.
 */
package com.veltelix.jinbu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class ReportDialogActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-cleared marker.
   */
  private ReportDialogActivity target;

  /**
   * Each of these six fields holds one clicked view, in the order tv_service, tv_coinbox,
   * tv_shopping, tv_invite_code, tv_partner, tv_close, so unbind can remove its listener without
   * another lookup.
   */
  private View view7f0b0197;

  private View view7f0b0177;

  private View view7f0b0196;

  private View view7f0b0180;

  private View view7f0b0189;

  private View view7f0b017c;

  @UiThread
  public ReportDialogActivity_ViewBinding(ReportDialogActivity target) {
    // Searches the whole window's decor view, so it must be called after setContentView or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDialogActivity_ViewBinding(final ReportDialogActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id, and the description text names the field and
    // method in that error; castView then rejects a view that is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onViewClicked'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    view7f0b0197 = view;
    // These listeners share one enabled flag that each click clears and a post to the view resets,
    // so a second tap on any bound view before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onViewClicked can choose its action by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coinbox, "field 'tv_coinbox' and method 'onViewClicked'");
    target.tv_coinbox = Utils.castView(view, R.id.tv_coinbox, "field 'tv_coinbox'", TextView.class);
    view7f0b0177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping, "field 'tv_shopping' and method 'onViewClicked'");
    target.tv_shopping = Utils.castView(view, R.id.tv_shopping, "field 'tv_shopping'", TextView.class);
    view7f0b0196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'tv_invite_code' and method 'onViewClicked'");
    target.tv_invite_code = Utils.castView(view, R.id.tv_invite_code, "field 'tv_invite_code'", TextView.class);
    view7f0b0180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_partner, "field 'tv_partner' and method 'onViewClicked'");
    target.tv_partner = Utils.castView(view, R.id.tv_partner, "field 'tv_partner'", TextView.class);
    view7f0b0189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    view7f0b017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDialogActivity target = this.target;
    // A second call fails here instead of dereferencing the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so the views are no longer reachable through it after
    // unbinding.
    target.tv_service = null;
    target.tv_coinbox = null;
    target.tv_shopping = null;
    target.tv_invite_code = null;
    target.tv_partner = null;
    target.tv_close = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    view7f0b0197.setOnClickListener(null);
    view7f0b0197 = null;
    view7f0b0177.setOnClickListener(null);
    view7f0b0177 = null;
    view7f0b0196.setOnClickListener(null);
    view7f0b0196 = null;
    view7f0b0180.setOnClickListener(null);
    view7f0b0180 = null;
    view7f0b0189.setOnClickListener(null);
    view7f0b0189 = null;
    view7f0b017c.setOnClickListener(null);
    view7f0b017c = null;
  }
}

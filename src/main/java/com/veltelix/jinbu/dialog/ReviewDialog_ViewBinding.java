/*
 * Fills ReviewDialog's three button fields from its layout and sends all their clicks to its
 * single onClick method, which branches on the view id. Each view is found, cast to its declared
 * type, stored in the dialog and kept here for unbinding. unbind empties the dialog's fields and
 * removes the listeners, and it may run only once.
 */
package com.veltelix.jinbu.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class ReviewDialog_ViewBinding implements Unbinder {
  private ReviewDialog target;

  private View view2131296715;

  private View view2131297165;

  private View view2131297187;

  @UiThread
  public ReviewDialog_ViewBinding(ReviewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source, naming both the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.li_go_store_btn, "field 'li_go_store_btn' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, so the layout must use that type
    // for this id.
    target.li_go_store_btn = Utils.castView(view, R.id.li_go_store_btn, "field 'li_go_store_btn'", LinearLayout.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'tv_cancel_btn' and method 'onClick'");
    target.tv_cancel_btn = Utils.castView(view, R.id.tv_cancel_btn, "field 'tv_cancel_btn'", TextView.class);
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'tv_confirm_btn' and method 'onClick'");
    target.tv_confirm_btn = Utils.castView(view, R.id.tv_confirm_btn, "field 'tv_confirm_btn'", TextView.class);
    view2131297187 = view;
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
    // Copied to a local so the fields can be cleared after this.target is set to null.
    ReviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the views once the bindings are cleared.
    target.li_go_store_btn = null;
    target.tv_cancel_btn = null;
    target.tv_confirm_btn = null;

    // Removing the listeners stops later clicks from reaching a dialog that has been unbound.
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297187.setOnClickListener(null);
    view2131297187 = null;
  }
}

/*
 * Binds two TextViews, tv_cancel and tv_use, into TransferTeamDialog's fields and routes both
 * views' clicks to its dialogClick method. The constructor finds each view under a root, casts it,
 * stores it in the dialog and keeps it here. unbind reverses each step and refuses a second run.
 * The same dialogClick receives either view, so that method must tell them apart itself.
 */
package com.veltelix.jinbu.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TransferTeamDialog_ViewBinding implements Unbinder {
  private TransferTeamDialog target;

  private View view2131297164;

  private View view2131297427;

  @UiThread
  public TransferTeamDialog_ViewBinding(TransferTeamDialog target) {
    // Resolves views from the dialog window's decor view, so the dialog's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferTeamDialog_ViewBinding(final TransferTeamDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_cancel is missing under source, naming both the field and
    // dialogClick in the message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'dialogClick'");
    // castView throws if the view is not a TextView, so the layout must use that type for this id.
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tv_use' and method 'dialogClick'");
    target.tv_use = Utils.castView(view, R.id.tv_use, "field 'tv_use'", TextView.class);
    view2131297427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferTeamDialog target = this.target;
    // A null target means unbind already ran, so the second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are nulled so the dialog keeps no references to views that have been unbound.
    target.tv_cancel = null;
    target.tv_use = null;

    // Removing each listener stops clicks from reaching dialogClick after unbinding.
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
  }
}

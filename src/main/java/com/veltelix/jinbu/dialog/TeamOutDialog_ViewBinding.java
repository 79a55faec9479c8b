/*
 * Binds TeamOutDialog's yes and no views to their fields and sends both views' clicks to its
 * viewClick method, which tells them apart by id. Each view is found, cast to TextView, stored in
 * the dialog and kept here for unbinding. unbind clears the fields and the listeners, and a second
 * call throws.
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

public class TeamOutDialog_ViewBinding implements Unbinder {
  private TeamOutDialog target;

  private View view2131297209;

  private View view2131297212;

  @UiThread
  public TeamOutDialog_ViewBinding(TeamOutDialog target) {
    // The decor view exists only once the layout is set, so this constructor suits a point after
    // the dialog's onCreate has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamOutDialog_ViewBinding(final TeamOutDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout lacks this id, naming the field and the method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.tv_dialog_no, "field 'tv_dialog_no' and method 'viewClick'");
    target.tv_dialog_no = Utils.castView(view, R.id.tv_dialog_no, "field 'tv_dialog_no'", TextView.class);
    view2131297209 = view;
    // Debouncing ignores a second tap that arrives before the first has finished being handled, so
    // the callback cannot fire twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_yes, "field 'tv_dialog_yes' and method 'viewClick'");
    target.tv_dialog_yes = Utils.castView(view, R.id.tv_dialog_yes, "field 'tv_dialog_yes'", TextView.class);
    view2131297212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the dialog reachable for clearing after this.target is set to null.
    TeamOutDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to the views.
    target.tv_dialog_no = null;
    target.tv_dialog_yes = null;

    // Listeners are removed so no click reaches the dialog after unbinding.
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
  }
}

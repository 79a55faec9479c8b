/*
 * Binds the cb_select_group check box of a MyTeamListAdapter.VIewHolder from the row view and
 * releases it again; no listener is attached, so unbind only clears the field.
 */
package com.veltelix.jinbu.team.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class MyTeamListAdapter$VIewHolder_ViewBinding implements Unbinder {
  private MyTeamListAdapter.VIewHolder target;

  @UiThread
  public MyTeamListAdapter$VIewHolder_ViewBinding(MyTeamListAdapter.VIewHolder target,
      View source) {
    this.target = target;

    target.cb_select_group = Utils.findRequiredViewAsType(source, R.id.cb_select_group, "field 'cb_select_group'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamListAdapter.VIewHolder target = this.target;
    // Releasing twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_select_group = null;
  }
}

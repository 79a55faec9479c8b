/*
 * Binds the notice header holder's six view fields from an inflated layout and routes taps on the
 * close icon to the holder's viewOnClick. The constructor fills the fields and installs the click
 * listener. unbind reverses both steps. A second unbind throws IllegalStateException, because the
 * first call has already set target to null.
 */
package com.veltelix.jinbu.team.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TeamTimelineAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private TeamTimelineAdapter.HeaderHolder target;

  /**
   * Keeps the close icon view so unbind can detach its listener after the holder's own field has
   * been cleared.
   */
  private View view2131296617;

  @UiThread
  public TeamTimelineAdapter$HeaderHolder_ViewBinding(final TeamTimelineAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    View view;
    target.li_notice_layout = Utils.findRequiredViewAsType(source, R.id.li_notice_layout, "field 'li_notice_layout'", LinearLayout.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // The description string goes into the error that ButterKnife raises when the id is absent
    // from source. A layout without this view fails here instead of later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_notice_close, "field 'iv_notice_close' and method 'viewOnClick'");
    target.iv_notice_close = Utils.castView(view, R.id.iv_notice_close, "field 'iv_notice_close'", ImageView.class);
    view2131296617 = view;
    // The debouncing wrapper drops a tap that arrives while an earlier one is still being handled,
    // so a quick double tap reaches viewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.tv_notice_management = Utils.findRequiredViewAsType(source, R.id.tv_notice_management, "field 'tv_notice_management'", TextView.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
    target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamTimelineAdapter.HeaderHolder target = this.target;
    // Reading into a local and then nulling the field makes unbind work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_notice_layout = null;
    target.tv_notice = null;
    target.iv_notice_close = null;
    target.tv_notice_management = null;
    target.tv_notice_title = null;
    target.tv_notice_content = null;

    // Removing the listener releases the anonymous class, which captured target.
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
  }
}

/*
 * Connects MyCashHistoryActivity to its layout. It runs the parent app-bar binding, looks up
 * thirteen views by id and routes four of them to activityClick. It also resolves three strings
 * from resources. The four clickable views are kept in fields so that unbind can remove their
 * listeners after clearing the activity's view fields.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class MyCashHistoryActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private MyCashHistoryActivity target;

  private View li_parent_click;
  private View tv_cash_used_total_click;
  private View tv_cash_used_des_click;
  private View iv_ask_used_click;

  @UiThread
  public MyCashHistoryActivity_ViewBinding(MyCashHistoryActivity target) {
    // The root is the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCashHistoryActivity_ViewBinding(final MyCashHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each clickable view is found once and cast for its field. It is then remembered and given a
    // listener, and the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.li_parent, "field 'li_parent' and method 'activityClick'");
    target.li_parent = Utils.castView(view, R.id.li_parent, "field 'li_parent'", LinearLayout.class);
    li_parent_click = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive before the previous click is
    // handled. This stops a quick double tap from toggling the help image on and then straight
    // back off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityClick(p0);
      }
    });
    target.tv_total_current_cash = Utils.findRequiredViewAsType(source, R.id.tv_total_current_cash, "field 'tv_total_current_cash'", TextView.class);
    target.tv_stack_cash = Utils.findRequiredViewAsType(source, R.id.tv_stack_cash, "field 'tv_stack_cash'", TextView.class);
    target.tv_my_used_cash = Utils.findRequiredViewAsType(source, R.id.tv_my_used_cash, "field 'tv_my_used_cash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cash_used_total, "field 'tv_cash_used_total' and method 'activityClick'");
    target.tv_cash_used_total = Utils.castView(view, R.id.tv_cash_used_total, "field 'tv_cash_used_total'", TextView.class);
    tv_cash_used_total_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_used_des, "field 'tv_cash_used_des' and method 'activityClick'");
    target.tv_cash_used_des = Utils.castView(view, R.id.tv_cash_used_des, "field 'tv_cash_used_des'", TextView.class);
    tv_cash_used_des_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask_used, "field 'iv_ask_used' and method 'activityClick'");
    target.iv_ask_used = Utils.castView(view, R.id.iv_ask_used, "field 'iv_ask_used'", ImageView.class);
    iv_ask_used_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityClick(p0);
      }
    });
    target.tv_deleted_month = Utils.findRequiredViewAsType(source, R.id.tv_deleted_month, "field 'tv_deleted_month'", TextView.class);
    target.tv_deleted_cash = Utils.findRequiredViewAsType(source, R.id.tv_deleted_cash, "field 'tv_deleted_cash'", TextView.class);
    target.tv_delete_schedule_month = Utils.findRequiredViewAsType(source, R.id.tv_delete_schedule_month, "field 'tv_delete_schedule_month'", TextView.class);
    target.tv_delete_schedule_cash = Utils.findRequiredViewAsType(source, R.id.tv_delete_schedule_cash, "field 'tv_delete_schedule_cash'", TextView.class);
    // All of these are required, so a layout without any one of the ids fails here during onCreate
    // instead of later.
    target.iv_helper_des = Utils.findRequiredViewAsType(source, R.id.iv_helper_des, "field 'iv_helper_des'", ImageView.class);

    // The strings are resolved through the root view's context, so they follow that context's
    // locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.cash_history_done_extinction = res.getString(R.string.s_cashlist_extinction);
    target.cash_history_extinction = res.getString(R.string.s_cashlist_extinctions_schedule);
    target.error_network = res.getString(R.string.s_common_error_network);
  }

  @Override
  public void unbind() {
    MyCashHistoryActivity target = this.target;
    // A repeated unbind throws rather than running twice against null click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_parent = null;
    target.tv_total_current_cash = null;
    target.tv_stack_cash = null;
    target.tv_my_used_cash = null;
    target.tv_cash_used_total = null;
    target.tv_cash_used_des = null;
    target.iv_ask_used = null;
    target.tv_deleted_month = null;
    target.tv_deleted_cash = null;
    target.tv_delete_schedule_month = null;
    target.tv_delete_schedule_cash = null;
    target.iv_helper_des = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity held by
    // these views.
    li_parent_click.setOnClickListener(null);
    li_parent_click = null;
    tv_cash_used_total_click.setOnClickListener(null);
    tv_cash_used_total_click = null;
    tv_cash_used_des_click.setOnClickListener(null);
    tv_cash_used_des_click = null;
    iv_ask_used_click.setOnClickListener(null);
    iv_ask_used_click = null;

    super.unbind();
  }
}

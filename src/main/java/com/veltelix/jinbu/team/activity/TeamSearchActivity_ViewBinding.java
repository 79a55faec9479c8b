/*
 * Binds TeamSearchActivity's views and string resources from a source view, and routes clicks on
 * the search icon, the delete icon and the use-name text to its onClick through debouncing
 * listeners. unbind undoes this and may run only once.
 */
package com.veltelix.jinbu.team.activity;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class TeamSearchActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
  private TeamSearchActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View view2131296584;

  private View view2131296647;

  private View view2131297430;

  @UiThread
  public TeamSearchActivity_ViewBinding(TeamSearchActivity target) {
    // With no source view given, the activity window's decor view is used, so lookups cover the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamSearchActivity_ViewBinding(final TeamSearchActivity target, View source) {
    // The base binding runs first and binds what NoneMenuAppBarActivity declares.
    super(target, source);

    this.target = target;

    View view;
    target.et_group_search = Utils.findRequiredViewAsType(source, R.id.et_group_search, "field 'et_group_search'", EditText.class);
    // The view is looked up once, kept as a field and cast, so both the field and the click
    // listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_group_search, "field 'iv_group_search' and method 'onClick'");
    target.iv_group_search = Utils.castView(view, R.id.iv_group_search, "field 'iv_group_search'", ImageView.class);
    view2131296584 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a fast double tap on the
    // search icon sends one search request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'iv_search_delete' and method 'onClick'");
    target.iv_search_delete = Utils.castView(view, R.id.iv_search_delete, "field 'iv_search_delete'", ImageView.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_intro_layout = Utils.findRequiredViewAsType(source, R.id.ll_intro_layout, "field 'll_intro_layout'", LinearLayout.class);
    target.tv_my_nickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tv_my_nickname'", TextView.class);
    target.ll_dismatch_layout = Utils.findRequiredViewAsType(source, R.id.ll_dismatch_layout, "field 'll_dismatch_layout'", LinearLayout.class);
    target.tv_dismatch_group = Utils.findRequiredViewAsType(source, R.id.tv_dismatch_group, "field 'tv_dismatch_group'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_use_group_name, "field 'tv_use_group_name' and method 'onClick'");
    target.tv_use_group_name = Utils.castView(view, R.id.tv_use_group_name, "field 'tv_use_group_name'", TextView.class);
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_recommand_list = Utils.findRequiredViewAsType(source, R.id.rv_recommand_list, "field 'rv_recommand_list'", RecyclerView.class);
    target.rv_search_result_list = Utils.findRequiredViewAsType(source, R.id.rv_search_result_list, "field 'rv_search_result_list'", RecyclerView.class);
    target.v_space = Utils.findRequiredView(source, R.id.v_space, "field 'v_space'");

    // The strings are read once here, in the source view's context, and do not follow later
    // resource changes.
    Resources res = source.getContext().getResources();
    target.team_search_error_msg1 = res.getString(R.string.team_search_error_msg1);
    target.team_search_error_msg2 = res.getString(R.string.team_search_error_msg2);
    target.error_network = res.getString(R.string.s_common_error_network);
    target.team_net_register_msg = res.getString(R.string.team_net_register_msg);
    target.group_search_recommand = res.getString(R.string.group_search_recommand);
    target.team_first_register = res.getString(R.string.team_first_register);
  }

  @Override
  public void unbind() {
    TeamSearchActivity target = this.target;
    // A second unbind throws, because target has been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_group_search = null;
    target.iv_group_search = null;
    target.iv_search_delete = null;
    target.ll_intro_layout = null;
    target.tv_my_nickname = null;
    target.ll_dismatch_layout = null;
    target.tv_dismatch_group = null;
    target.tv_use_group_name = null;
    target.rv_recommand_list = null;
    target.rv_search_result_list = null;
    target.v_space = null;

    // The listeners are removed so the views no longer reach the activity through the click
    // callbacks.
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131297430.setOnClickListener(null);
    view2131297430 = null;

    super.unbind();
  }
}

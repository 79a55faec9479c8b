/*
 * Binds SubmitRecommenderActivity for ButterKnife. The constructor finds each required view in the
 * given root, assigns it to the activity's fields, and wires the back and confirm buttons to
 * onBackBtnClicked and onViewClicked. It also loads the three bound strings from resources. unbind
 * undoes all of this once, nulling the fields and detaching the listeners; a second call throws.
 */
package com.veltelix.jinbu.view.main.recommender;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.view.ClearEditText;

public class SubmitRecommenderActivity_ViewBinding implements Unbinder {
  private SubmitRecommenderActivity target;

  private View backBtnView;
  private View nextBtnView;

  @UiThread
  public SubmitRecommenderActivity_ViewBinding(SubmitRecommenderActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitRecommenderActivity_ViewBinding(final SubmitRecommenderActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing from the layout, so a layout change is
    // reported at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.toolbar_back_btn, "field 'toolbar_back_btn' and method 'onBackBtnClicked'");
    target.toolbar_back_btn = Utils.castView(view, R.id.toolbar_back_btn, "field 'toolbar_back_btn'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    this.backBtnView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not trigger the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClicked();
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_btn, "field 'tv_next_btn' and method 'onViewClicked'");
    target.tv_next_btn = Utils.castView(view, R.id.tv_next_btn, "field 'tv_next_btn'", TextView.class);
    this.nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_notice_recommend = Utils.findRequiredViewAsType(source, R.id.tv_notice_recommend, "field 'tv_notice_recommend'", TextView.class);
    target.tv_notice_recommend_cash = Utils.findRequiredViewAsType(source, R.id.tv_notice_recommend_cash, "field 'tv_notice_recommend_cash'", TextView.class);

    // Strings are resolved through the root view's context, the same one used for the layouts.
    Resources res = source.getContext().getResources();
    target.signup_invite_desc = res.getString(R.string.s_signup_recommend_desc);
    target.s_setting_submit_recommender_code = res.getString(R.string.s_setting_input_reference_code);
    target.confirm = res.getString(R.string.s_common_confirm);
  }

  @CallSuper
  @Override
  public void unbind() {
    SubmitRecommenderActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of failing
    // on the null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back_btn = null;
    target.toolbar_title = null;
    target.tv_nickname = null;
    target.et_invite_code = null;
    target.tv_next_btn = null;
    target.tv_notice_recommend = null;
    target.tv_notice_recommend_cash = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // click closures.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}

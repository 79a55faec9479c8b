/*
 * Connects the annotated fields and click handler of TenorCategoryDetailActivity to its layout and
 * resources, and later disconnects them. The constructor looks up each view by id, stores it in
 * the matching activity field, routes the clicks of seven views to the activity's onClick, and
 * copies two strings from resources. unbind reverses this. Each viewNNN field keeps a view whose
 * listener was set, so unbind can clear it. The activity must already have its content view set,
 * or the required-view lookups fail.
 */
package com.veltelix.jinbu.view.tenor.categoryDetail;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TenorCategoryDetailActivity_ViewBinding implements Unbinder {
  private TenorCategoryDetailActivity target;

  private View view2131297460;

  private View view2131297243;

  private View view2131296550;

  private View view2131296551;

  private View view2131296578;

  private View view2131296577;

  private View view2131296579;

  @UiThread
  public TenorCategoryDetailActivity_ViewBinding(TenorCategoryDetailActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the content view are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TenorCategoryDetailActivity_ViewBinding(final TenorCategoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.tv_category_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_category_detail_title, "field 'tv_category_detail_title'", TextView.class);
    target.rv_category_detail_list = Utils.findRequiredViewAsType(source, R.id.rv_category_detail_list, "field 'rv_category_detail_list'", RecyclerView.class);
    target.cl_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.cl_bottom_sheet, "field 'cl_bottom_sheet'", ConstraintLayout.class);
    target.rv_gif_history = Utils.findRequiredViewAsType(source, R.id.rv_gif_history, "field 'rv_gif_history'", RecyclerView.class);
    // This view is both stored in a field and given a click listener, so its description names
    // both.
    view = Utils.findRequiredView(source, R.id.v_bottom_sheet_outside, "field 'v_bottom_sheet_outside' and method 'onClick'");
    target.v_bottom_sheet_outside = view;
    view2131297460 = view;
    // Every click listener forwards the clicked view to target.onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gif_history_title, "method 'onClick'");
    view2131297243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category_detail_back, "method 'onClick'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category_detail_close, "method 'onClick'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gif_history_close, "method 'onClick'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gif_history, "method 'onClick'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gif_search, "method 'onClick'");
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The strings fill the @BindString fields, so tenor_appkey is ready before onCreate sends the
    // first request.
    Resources res = source.getContext().getResources();
    target.tenor_appkey = res.getString(R.string.tenor_appkey);
    target.s_tenor_gif_history_emtpy_content = res.getString(R.string.s_write_gif_history_toast);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorCategoryDetailActivity target = this.target;
    // Can run only once: a second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity.
    target.tv_category_detail_title = null;
    target.rv_category_detail_list = null;
    target.cl_bottom_sheet = null;
    target.rv_gif_history = null;
    target.v_bottom_sheet_outside = null;

    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131297243.setOnClickListener(null);
    view2131297243 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
  }
}

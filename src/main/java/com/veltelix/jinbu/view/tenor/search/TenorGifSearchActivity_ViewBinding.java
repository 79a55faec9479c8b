/*
 * Connects the activity's annotated fields and handlers to the layout. The constructor looks up
 * each required view by id, casts it into the matching field, and attaches a text watcher and
 * click listeners that forward to onTextCheanged and onClick. The views that carry listeners are
 * also kept here so that unbind can detach them. The app key string is read through the source
 * view's resources. unbind clears the target's view fields and listeners once; a second call
 * throws.
 */
package com.veltelix.jinbu.view.tenor.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TenorGifSearchActivity_ViewBinding implements Unbinder {
  private TenorGifSearchActivity target;

  /**
   * Views that carry listeners, kept only so unbind can remove those listeners.
   */
  private View view2131296442;
  private TextWatcher view2131296442TextWatcher;
  private View view2131296581;
  private View view2131296580;
  private View view2131297144;

  @UiThread
  public TenorGifSearchActivity_ViewBinding(TenorGifSearchActivity target) {
    // Binds against the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TenorGifSearchActivity_ViewBinding(final TenorGifSearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is missing from the layout.
    target.rv_trend_terms_list = Utils.findRequiredViewAsType(source, R.id.rv_trend_terms_list, "field 'rv_trend_terms_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_gif_keyword, "field 'et_gif_keyword' and method 'onTextCheanged'");
    target.et_gif_keyword = Utils.castView(view, R.id.et_gif_keyword, "field 'et_gif_keyword'", EditText.class);
    view2131296442 = view;
    // Only onTextChanged forwards; the CharSequence is cast to Editable, which an EditText's text
    // is.
    view2131296442TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextCheanged(Utils.castParam(p0, "onTextChanged", 0, "onTextCheanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296442TextWatcher);
    target.g_recent_searches_group = Utils.findRequiredViewAsType(source, R.id.g_recent_searches_group, "field 'g_recent_searches_group'", Group.class);
    view = Utils.findRequiredView(source, R.id.iv_gif_search_clear, "field 'iv_gif_search_clear' and method 'onClick'");
    target.iv_gif_search_clear = Utils.castView(view, R.id.iv_gif_search_clear, "field 'iv_gif_search_clear'", ImageView.class);
    view2131296581 = view;
    // The debouncing listener ignores a repeated click that arrives right after one was handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_recent_searches_list = Utils.findRequiredViewAsType(source, R.id.rv_recent_searches_list, "field 'rv_recent_searches_list'", RecyclerView.class);
    target.rv_searches_list = Utils.findRequiredViewAsType(source, R.id.rv_searches_list, "field 'rv_searches_list'", RecyclerView.class);
    target.rv_search_gif_list = Utils.findRequiredViewAsType(source, R.id.rv_search_gif_list, "field 'rv_search_gif_list'", RecyclerView.class);
    target.g_empty_group = Utils.findRequiredViewAsType(source, R.id.g_empty_group, "field 'g_empty_group'", Group.class);
    target.g_search_empty_group = Utils.findRequiredViewAsType(source, R.id.g_search_empty_group, "field 'g_search_empty_group'", Group.class);
    target.rv_trend_gif_list = Utils.findRequiredViewAsType(source, R.id.rv_trend_gif_list, "field 'rv_trend_gif_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_gif_search_back, "method 'onClick'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "method 'onClick'");
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Resolved through the source view's context; unbind does not reset this string field.
    target.tenor_appkey = source.getContext().getResources().getString(R.string.tenor_appkey);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorGifSearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_trend_terms_list = null;
    target.et_gif_keyword = null;
    target.g_recent_searches_group = null;
    target.iv_gif_search_clear = null;
    target.rv_recent_searches_list = null;
    target.rv_searches_list = null;
    target.rv_search_gif_list = null;
    target.g_empty_group = null;
    target.g_search_empty_group = null;
    target.rv_trend_gif_list = null;

    ((TextView) view2131296442).removeTextChangedListener(view2131296442TextWatcher);
    view2131296442TextWatcher = null;
    view2131296442 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
  }
}

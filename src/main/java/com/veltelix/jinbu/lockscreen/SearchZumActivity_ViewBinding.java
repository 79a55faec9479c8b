/*
 * Connects SearchZumActivity to its layout: each required view is looked up, cast and stored in
 * the activity's fields, and clicks, editor actions and text changes are forwarded to the
 * activity's handler methods. The views that carry listeners are also kept here so unbind can
 * detach the same listeners later. unbind clears the activity's view fields and listeners and may
 * be called only once.
 */
package com.veltelix.jinbu.lockscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class SearchZumActivity_ViewBinding implements Unbinder {
  private SearchZumActivity target;

  /**
   * View references kept only so unbind can remove their listeners.
   */
  private View view2131296678;

  private View view2131296677;

  private View view2131296456;

  /**
   * Kept so unbind can remove this exact watcher instance, since removeTextChangedListener needs
   * the same object.
   */
  private TextWatcher view2131296456TextWatcher;

  @UiThread
  public SearchZumActivity_ViewBinding(SearchZumActivity target) {
    // Looks up views from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchZumActivity_ViewBinding(final SearchZumActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks the id or the view has another type.
    target.iv_zum_icon = Utils.findRequiredViewAsType(source, R.id.iv_zum_icon, "field 'iv_zum_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_zum_back_arrow, "field 'iv_zum_back_arrow' and method 'onClick'");
    target.iv_zum_back_arrow = Utils.castView(view, R.id.iv_zum_back_arrow, "field 'iv_zum_back_arrow'", ImageView.class);
    view2131296677 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zum_delete_btn, "field 'iv_zum_delete_btn' and method 'onClick'");
    target.iv_zum_delete_btn = Utils.castView(view, R.id.iv_zum_delete_btn, "field 'iv_zum_delete_btn'", ImageView.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_search_list = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rv_search_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_zum_search, "field 'et_zum_search', method 'onClick', method 'onEditorAction', and method 'onTextChanged'");
    target.et_zum_search = Utils.castView(view, R.id.et_zum_search, "field 'et_zum_search'", EditText.class);
    view2131296456 = view;
    // The search field gets three hooks: click, editor action and text watcher.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on; the returned boolean tells the TextView whether the
        // action was consumed.
        return target.onEditorAction(p1);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    view2131296456TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296456TextWatcher);
    target.tv_empty_history = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'tv_empty_history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchZumActivity target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_zum_icon = null;
    target.iv_zum_back_arrow = null;
    target.iv_zum_delete_btn = null;
    target.rv_search_list = null;
    target.et_zum_search = null;
    target.tv_empty_history = null;

    // Listeners are detached so the views stop calling into the activity after unbinding.
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296456.setOnClickListener(null);
    ((TextView) view2131296456).setOnEditorActionListener(null);
    ((TextView) view2131296456).removeTextChangedListener(view2131296456TextWatcher);
    view2131296456TextWatcher = null;
    view2131296456 = null;
  }
}

/*
 * Binds CategoryActivity's widgets, click and text listeners, and two strings from a view tree,
 * and undoes all of it in unbind. The constructor first lets the parent binding handle the app bar
 * views. It then looks up each id, casts it to the declared type and stores it in the activity's
 * field. Six views forward clicks to the activity's onClick, and the search field forwards text
 * changes to its onTextChanged. Every view that gets a listener, and the watcher itself, is also
 * kept in a field here, so that unbind can detach exactly those listeners before it calls the
 * parent's unbind.
 */
package com.veltelix.jinbu.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.ImageMenuAppBarActivity_ViewBinding;

public class CategoryActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private CategoryActivity target;

  /**
   * These view fields are kept only for unbind, which has to remove the listeners from the same
   * views without looking them up again.
   */
  private View etSearchProductView;
  /**
   * The same watcher object has to be passed to removeTextChangedListener; a new instance would
   * not match the one that was registered.
   */
  private TextWatcher etSearchProductTextWatcher;
  private View ivInputDeleteView;
  private View tvSearchCancelView;
  private View tvFilterAllView;
  private View tvFilter5000View;
  private View tvFilter50000View;
  private View tvFilter50000OverView;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    // The parent binds the app bar's views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_point = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tv_user_point'", TextView.class);
    target.eli_searh_layout = Utils.findRequiredViewAsType(source, R.id.eli_searh_layout, "field 'eli_searh_layout'", ExpandableLinearLayout.class);
    // The lookup and the cast are separate steps because this view serves both a field and a
    // method, as the description string says.
    view = Utils.findRequiredView(source, R.id.et_search_product, "field 'et_search_product' and method 'onTextChanged'");
    target.et_search_product = Utils.castView(view, R.id.et_search_product, "field 'et_search_product'", EditText.class);
    etSearchProductView = view;
    etSearchProductTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the text reaches the activity, cast to Editable. The start, before and count
        // positions are dropped, so the activity cannot tell which part of the text changed.
        target.onTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      // Only onTextChanged is forwarded; the other two TextWatcher callbacks do nothing.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchProductTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_input_delete, "field 'iv_input_delete' and method 'onClick'");
    target.iv_input_delete = Utils.castView(view, R.id.iv_input_delete, "field 'iv_input_delete'", ImageView.class);
    ivInputDeleteView = view;
    // The clicked view is passed through, so one onClick in the activity must tell the six views
    // apart by id. DebouncingOnClickListener drops repeat clicks that arrive before the earlier
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_search_cancel' and method 'onClick'");
    target.tv_search_cancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
    tvSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_all, "field 'tv_filter_all' and method 'onClick'");
    target.tv_filter_all = Utils.castView(view, R.id.tv_filter_all, "field 'tv_filter_all'", TextView.class);
    tvFilterAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_5000, "field 'tv_filter_5000' and method 'onClick'");
    target.tv_filter_5000 = Utils.castView(view, R.id.tv_filter_5000, "field 'tv_filter_5000'", TextView.class);
    tvFilter5000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_50000, "field 'tv_filter_50000' and method 'onClick'");
    target.tv_filter_50000 = Utils.castView(view, R.id.tv_filter_50000, "field 'tv_filter_50000'", TextView.class);
    tvFilter50000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_50000_over, "field 'tv_filter_50000_over' and method 'onClick'");
    target.tv_filter_50000_over = Utils.castView(view, R.id.tv_filter_50000_over, "field 'tv_filter_50000_over'", TextView.class);
    tvFilter50000OverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listeners, so no copies of them are kept for unbind.
    target.rv_search_result_list = Utils.findRequiredViewAsType(source, R.id.rv_search_result_list, "field 'rv_search_result_list'", RecyclerView.class);
    target.rv_brand_list = Utils.findRequiredViewAsType(source, R.id.rv_brand_list, "field 'rv_brand_list'", RecyclerView.class);
    target.rv_product_list = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rv_product_list'", RecyclerView.class);
    target.tv_search_no_data = Utils.findRequiredViewAsType(source, R.id.tv_search_no_data, "field 'tv_search_no_data'", TextView.class);
    // The strings are read once from the source view's resources when binding runs. The resource
    // names say "shopping" where the field names say "shop".
    Context context = source.getContext();
    Resources res = context.getResources();
    target.s_shop_dont_get_user_info_toast = res.getString(R.string.s_shopping_dont_get_user_info_toast);
    target.s_shop_dont_get_goods_info_toast = res.getString(R.string.s_shopping_dont_get_goods_info_toast);
  }

  @Override
  public void unbind() {
    // Reading into a local and then nulling the field makes a second unbind throw instead of
    // clearing the fields twice.
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_user_point = null;
    target.eli_searh_layout = null;
    target.et_search_product = null;
    target.iv_input_delete = null;
    target.tv_search_cancel = null;
    target.tv_filter_all = null;
    target.tv_filter_5000 = null;
    target.tv_filter_50000 = null;
    target.tv_filter_50000_over = null;
    target.rv_search_result_list = null;
    target.rv_brand_list = null;
    target.rv_product_list = null;
    target.tv_search_no_data = null;

    ((TextView) etSearchProductView).removeTextChangedListener(etSearchProductTextWatcher);
    // The watcher was detached from the stored view just before this point. The references are
    // dropped only now, because that removal needs both of them.
    etSearchProductTextWatcher = null;
    etSearchProductView = null;
    // Clearing each click listener stops the views from calling into the activity after unbind.
    ivInputDeleteView.setOnClickListener(null);
    ivInputDeleteView = null;
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
    tvFilterAllView.setOnClickListener(null);
    tvFilterAllView = null;
    tvFilter5000View.setOnClickListener(null);
    tvFilter5000View = null;
    tvFilter50000View.setOnClickListener(null);
    tvFilter50000View = null;
    tvFilter50000OverView.setOnClickListener(null);
    tvFilter50000OverView = null;

    // The parent clears its app bar bindings last, after this class has released its own.
    super.unbind();
  }
}

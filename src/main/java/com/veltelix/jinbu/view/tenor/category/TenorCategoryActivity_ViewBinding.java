/*
 * Connects TenorCategoryActivity to its layout. It looks up the required views by id, stores them
 * in the activity's fields, attaches click listeners that forward to the activity's onClick, and
 * loads the two string resources. The one-argument constructor searches the window's decor view,
 * so it must run after setContentView. unbind reverses this by clearing the activity's fields and
 * removing all six listeners, and it can be called only once per binding.
 */
package com.veltelix.jinbu.view.tenor.category;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TenorCategoryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private TenorCategoryActivity target;

    /**
     * Each clickable view is kept here so unbind can remove its listener even after the activity's
     * own field is cleared.
     */
    private View viewBottomSheetOutside;
    private View viewGifSearch;
    private View viewGifHistoryTitle;
    private View viewGifHistory;
    private View viewGifClose;
    private View viewGifHistoryClose;

    @UiThread
    public TenorCategoryActivity_ViewBinding(TenorCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TenorCategoryActivity_ViewBinding(final TenorCategoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent from the
        // layout or the view has another type. A layout mismatch therefore surfaces at bind time
        // instead of as a later null.
        target.rv_gif_category_list = Utils.findRequiredViewAsType(source, R.id.rv_gif_category_list, "field 'rv_gif_category_list'", RecyclerView.class);
        target.cl_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.cl_bottom_sheet, "field 'cl_bottom_sheet'", ConstraintLayout.class);
        target.rv_gif_history = Utils.findRequiredViewAsType(source, R.id.rv_gif_history, "field 'rv_gif_history'", RecyclerView.class);
        target.v_bottom_sheet_outside = Utils.findRequiredView(source, R.id.v_bottom_sheet_outside, "field 'v_bottom_sheet_outside' and method 'onClick'");

        viewBottomSheetOutside = target.v_bottom_sheet_outside;
        // The debouncing listener drops a click that follows too soon after the previous one, so a
        // double tap cannot, for instance, start the search screen twice.
        viewBottomSheetOutside.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These views have no field in the activity; they are looked up only to receive a click
        // listener.
        viewGifSearch = Utils.findRequiredView(source, R.id.tv_gif_search, "method 'onClick'");
        viewGifSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        viewGifHistoryTitle = Utils.findRequiredView(source, R.id.tv_gif_history_title, "method 'onClick'");
        viewGifHistoryTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        viewGifHistory = Utils.findRequiredView(source, R.id.iv_gif_history, "method 'onClick'");
        viewGifHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        viewGifClose = Utils.findRequiredView(source, R.id.iv_gif_close, "method 'onClick'");
        viewGifClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        viewGifHistoryClose = Utils.findRequiredView(source, R.id.iv_gif_history_close, "method 'onClick'");
        viewGifHistoryClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Strings come from the source view's context and are read once, at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.tenor_appkey = res.getString(R.string.tenor_appkey);
        target.s_tenor_gif_history_emtpy_content = res.getString(R.string.s_write_gif_history_toast);
    }

    @Override
    @CallSuper
    public void unbind() {
        TenorCategoryActivity target = this.target;
        // A second call throws instead of silently doing nothing, so a double unbind is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_gif_category_list = null;
        target.cl_bottom_sheet = null;
        target.rv_gif_history = null;
        target.v_bottom_sheet_outside = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks that point at the activity.
        viewBottomSheetOutside.setOnClickListener(null);
        viewBottomSheetOutside = null;
        viewGifSearch.setOnClickListener(null);
        viewGifSearch = null;
        viewGifHistoryTitle.setOnClickListener(null);
        viewGifHistoryTitle = null;
        viewGifHistory.setOnClickListener(null);
        viewGifHistory = null;
        viewGifClose.setOnClickListener(null);
        viewGifClose = null;
        viewGifHistoryClose.setOnClickListener(null);
        viewGifHistoryClose = null;
    }
}

/*
 * Connects a TenorCategoryDetailViewHolder to its inflated layout. The constructor looks up the
 * image view, stores it on the holder, routes its clicks to the holder's onClick and loads the
 * placeholder drawable. unbind detaches the click handler and clears the references, and it may
 * run only once per binding.
 */
package com.veltelix.jinbu.adapter.tenor.categoryDetail;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class TenorCategoryDetailViewHolder_ViewBinding implements Unbinder {
    private TenorCategoryDetailViewHolder target;

    /**
     * Kept so that unbind can remove the click listener set here.
     */
    private View view2131296660;

    @UiThread
    public TenorCategoryDetailViewHolder_ViewBinding(final TenorCategoryDetailViewHolder target,
                                                     View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_tenor_gif, "field 'iv_tenor_gif' and method 'onClick'");
        target.iv_tenor_gif = Utils.castView(view, R.id.iv_tenor_gif, "field 'iv_tenor_gif'", ImageView.class);
        view2131296660 = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        Context context = source.getContext();
        target.img_placeholder_bg = ContextCompat.getDrawable(context, R.drawable.img_placeholder_bg);
    }

    @Override
    @CallSuper
    public void unbind() {
        TenorCategoryDetailViewHolder target = this.target;
        if (target == null) {
            // A second unbind fails fast because target was already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_tenor_gif = null;


        view2131296660.setOnClickListener(null);
        view2131296660 = null;


    }
}

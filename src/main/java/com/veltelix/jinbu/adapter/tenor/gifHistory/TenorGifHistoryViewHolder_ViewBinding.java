/*
 * Wires a TenorGifHistoryViewHolder to its inflated view. The constructor finds the image view,
 * casts it to RadiusGifImageView, hooks its clicks to the holder's onClick and loads the
 * placeholder drawable. unbind clears the target, the image field and the click listener, and it
 * throws if called twice.
 */
package com.veltelix.jinbu.adapter.tenor.gifHistory;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.view.RadiusGifImageView;

public class TenorGifHistoryViewHolder_ViewBinding implements Unbinder {
    private TenorGifHistoryViewHolder target;

    private View view2131296660;

    @UiThread
    public TenorGifHistoryViewHolder_ViewBinding(final TenorGifHistoryViewHolder target,
                                                 View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_tenor_gif, "field 'iv_tenor_gif' and method 'onClick'");
        // The cast throws if the layout's view is not a RadiusGifImageView, and the message names
        // the field.
        target.iv_tenor_gif = Utils.castView(view, R.id.iv_tenor_gif, "field 'iv_tenor_gif'", RadiusGifImageView.class);
        view2131296660 = view;
        // Debouncing drops clicks that arrive before its posted re-enable runs, so a double tap
        // calls onClick once.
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
        TenorGifHistoryViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.iv_tenor_gif = null;


        view2131296660.setOnClickListener(null);
        view2131296660 = null;


    }
}

/*
 * Connects a CoinBoxNewsListViewHolder to its inflated row. The constructor finds the image and
 * text views by id and fills the holder's fields. It then wires the row's parent view to the
 * holder's onClick through a debouncing listener. unbind reverses all of this and may run only
 * once.
 */
package com.veltelix.jinbu.adapter.drawer.news.coinbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class CoinBoxNewsListViewHolder_ViewBinding implements Unbinder {
    private CoinBoxNewsListViewHolder target;
    private View view2131296373;

    @UiThread
    public CoinBoxNewsListViewHolder_ViewBinding(final CoinBoxNewsListViewHolder target,
            View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once if the id is missing from the layout or has the
        // wrong view type.
        target.iv_news_image = Utils.findRequiredViewAsType(source, R.id.iv_news_image, "field 'iv_news_image'", ImageView.class);
        target.tv_news_text = Utils.findRequiredViewAsType(source, R.id.tv_news_text, "field 'tv_news_text'", TextView.class);
        // The clicked view is kept in a field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.cl_parent, "method 'onClick'");
        view2131296373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinBoxNewsListViewHolder target = this.target;
        // Reading target and then nulling it makes a second unbind throw instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_news_image = null;
        target.tv_news_text = null;

        view2131296373.setOnClickListener(null);
        view2131296373 = null;
    }
}

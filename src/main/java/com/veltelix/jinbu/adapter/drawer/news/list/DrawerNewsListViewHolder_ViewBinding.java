/*
 * Binds a DrawerNewsListViewHolder to its row. It finds the title view, casts it into the holder's
 * field, and sets a debouncing listener that calls the holder's onClick. unbind clears the field
 * and the listener, and may run only once.
 */
package com.veltelix.jinbu.adapter.drawer.news.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class DrawerNewsListViewHolder_ViewBinding implements Unbinder {
    private DrawerNewsListViewHolder target;
    private View view2131297417;

    @UiThread
    public DrawerNewsListViewHolder_ViewBinding(final DrawerNewsListViewHolder target,
            View source) {
        this.target = target;

        View view;
        // This fails if the layout lacks the title id, and castView checks that the view is a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
        target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Stored so that unbind can detach the listener later.
        view2131297417 = view;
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
        DrawerNewsListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing means a second unbind throws at the check above rather
        // than touching the fields again.
        this.target = null;

        target.tv_title = null;

        view2131297417.setOnClickListener(null);
        view2131297417 = null;
    }
}

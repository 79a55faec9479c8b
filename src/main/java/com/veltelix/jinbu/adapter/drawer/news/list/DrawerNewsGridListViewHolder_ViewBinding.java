/*
 * Binds a DrawerNewsGridListViewHolder to its cell. For each of the thumbnail, title and reference
 * views, it finds the view by id, casts it into the holder's field, stores it and sets a
 * debouncing click listener that calls the holder's onClick. unbind clears the three fields and
 * listeners, and throws if the bindings were already cleared.
 */
package com.veltelix.jinbu.adapter.drawer.news.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class DrawerNewsGridListViewHolder_ViewBinding implements Unbinder {
    private DrawerNewsGridListViewHolder target;
    private View view2131296566;
    private View view2131297364;
    private View view2131297417;

    @UiThread
    public DrawerNewsGridListViewHolder_ViewBinding(final DrawerNewsGridListViewHolder target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout, and castView checks the
        // view type. A layout change that drops or retypes one of these views therefore shows up
        // when the holder is created.
        view = Utils.findRequiredView(source, R.id.iv_content_thumbnail, "field 'iv_content_thumbnail' and method 'onClick'");
        target.iv_content_thumbnail = Utils.castView(view, R.id.iv_content_thumbnail, "field 'iv_content_thumbnail'", ImageView.class);
        view2131296566 = view;
        // Each view gets its own listener object. All three pass the tapped View along, so onClick
        // can tell which view was tapped from v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title view is bound second, with the same steps as the thumbnail.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
        target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        view2131297417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The reference view is bound last, in the same way.
        view = Utils.findRequiredView(source, R.id.tv_reference, "field 'tv_reference' and method 'onClick'");
        target.tv_reference = Utils.castView(view, R.id.tv_reference, "field 'tv_reference'", TextView.class);
        view2131297364 = view;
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
        DrawerNewsGridListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.iv_content_thumbnail = null;
        target.tv_title = null;
        target.tv_reference = null;

        // Each stored view loses its listener before its field is dropped.
        view2131296566.setOnClickListener(null);
        view2131296566 = null;
        view2131297417.setOnClickListener(null);
        view2131297417 = null;
        view2131297364.setOnClickListener(null);
        view2131297364 = null;
    }
}

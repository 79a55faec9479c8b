/*
 * Connects the background picker screen's image preview, local grid and progress overlay to its
 * fields, and later detaches them. Binding looks up each view by id under a root view, and
 * unbind() clears the fields and can succeed only once per binding.
 */
package com.veltelix.jinbu.lockscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltelix.jinbu.R;

public class BackgroundSelectActivity_ViewBinding implements Unbinder {
    private BackgroundSelectActivity target;

    @UiThread
    public BackgroundSelectActivity_ViewBinding(BackgroundSelectActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackgroundSelectActivity_ViewBinding(BackgroundSelectActivity target, View source) {
        this.target = target;

        target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
        target.gv_local_list = Utils.findRequiredViewAsType(source, R.id.gv_local_list, "field 'gv_local_list'", GridView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackgroundSelectActivity target = this.target;
        // A second unbind() finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_background = null;
        target.gv_local_list = null;
        target.progress = null;
    }
}

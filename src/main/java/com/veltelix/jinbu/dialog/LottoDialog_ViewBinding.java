/*
 * ButterKnife binding for LottoDialog. It looks up the scratch view, the cover group and the
 * progress bar in a source view, writes them into the dialog's fields, and nulls them again on
 * unbind.
 */
package com.veltelix.jinbu.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.ScratchImageView;
import com.veltelix.jinbu.R;

public class LottoDialog_ViewBinding implements Unbinder {
    private LottoDialog target;

    @UiThread
    public LottoDialog_ViewBinding(LottoDialog target) {
        // Without an explicit source, the dialog window's decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LottoDialog_ViewBinding(LottoDialog target, View source) {
        this.target = target;

        target.siv_sctrach = Utils.findRequiredViewAsType(source, R.id.siv_sctrach, "field 'siv_sctrach'", ScratchImageView.class);
        target.g_scratch_cover = Utils.findRequiredViewAsType(source, R.id.g_scratch_cover, "field 'g_scratch_cover'", Group.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LottoDialog target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.siv_sctrach = null;
        target.g_scratch_cover = null;
        target.progress = null;
    }
}

/*
 * Wires InbodyStampDialog's Lottie stamp view, its completion TextView and a mission-complete
 * string from the given source view, and nulls the two view references again on unbind.
 */
package com.veltelix.jinbu.dialog;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.veltelix.jinbu.R;

public class InbodyStampDialog_ViewBinding implements Unbinder {
    private InbodyStampDialog target;

    @UiThread
    public InbodyStampDialog_ViewBinding(InbodyStampDialog target, View source) {
        this.target = target;

        target.lv_stamp = Utils.findRequiredViewAsType(source, R.id.lv_stamp, "field 'lv_stamp'", LottieAnimationView.class);
        target.tv_complete_measure = Utils.findRequiredViewAsType(source, R.id.tv_complete_measure, "field 'tv_complete_measure'", TextView.class);

        Resources res = source.getContext().getResources();
        target.s_cashinbody_mission_day_complete = res.getString(R.string.s_cashinbody_mission_day_complete);
    }

    @Override
    @CallSuper
    public void unbind() {
        InbodyStampDialog target = this.target;
        // unbind may run only once: target is cleared here, so a second call throws. Only the view
        // fields are cleared, and the bound string stays on the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_stamp = null;
        target.tv_complete_measure = null;
    }
}

/*
 * Shows a titleless dialog with a transparent background, a stamp animation and a completion
 * message, all set up in the constructor.
 */
package com.veltelix.jinbu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.veltelix.jinbu.R;

/**
 * Stamp shown when the day's cash-inbody mission is complete.
 */
public class InbodyStampDialog extends Dialog {
    @BindView(R.id.lv_stamp)
    LottieAnimationView lv_stamp;
    @BindView(R.id.tv_complete_measure)
    TextView tv_complete_measure;
    @BindString(R.string.s_cashinbody_mission_day_complete)
    String s_cashinbody_mission_day_complete;

    public InbodyStampDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_inbody_stamp);
        // Fills both view fields and the string field from the layout and resources, so the text
        // can only be set after this call.
        ButterKnife.bind(this);
        tv_complete_measure.setText(s_cashinbody_mission_day_complete);
    }
}

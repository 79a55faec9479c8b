/*
 * Shows a title-less dialog over a dimmed window with a transparent background, offering an invite
 * button and a close button. The constructor builds the window, sets the layout and binds the
 * click handler, in that order. Tapping invite closes the dialog and then opens one of two
 * screens, chosen by a stored boolean flag. Tapping close only dismisses it.
 */
package com.veltelix.jinbu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.ViralActivity;
import com.veltelix.jinbu.home.FriendInviteActivity;
import com.veltelix.jinbu.util.SP;

public class PurchaseShortDialog extends Dialog {

    private Context mContext;

    public PurchaseShortDialog(Context context) {
        super(context);
        mContext = context;
        // The cast throws ClassCastException for any Context that is not an Activity, such as an
        // application context.
        setOwnerActivity((Activity) context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // A fresh params object carries only the dim flag and amount 0.8 on a scale where 0 is no
        // dimming and 1.0 is fully dark.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_purchase_short);
        // Binding must follow setContentView, because the clicked views are found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.li_invite_btn, R.id.fl_close_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.li_invite_btn:
                // The dialog is dismissed before the launch, and mContext stays usable for
                // startActivity afterwards.
                dismiss();

                // FRIEND_EVENT defaults to false, so when the key was never stored the
                // ViralActivity branch runs.
                if (SP.getInstance().getBoolean("FRIEND_EVENT", false)) {
                    Intent inviteIntent = new Intent(mContext, FriendInviteActivity.class);
                    mContext.startActivity(inviteIntent);
                } else {
                    Intent viralIntent = new Intent(mContext, ViralActivity.class);
                    mContext.startActivity(viralIntent);
                }
                break;
            case R.id.fl_close_btn:
                dismiss();
                break;
        }
    }
}

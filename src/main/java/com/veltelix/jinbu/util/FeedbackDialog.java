/*
 * Starts the lock screen service, then shows a non-cancelable yes/no dialog asking about a coin
 * box issue. Either answer calls Utils.sendCsEmail, with true for yes and false for no, and then
 * finishes the activity.
 */
package com.veltelix.jinbu.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.veltelix.jinbu.R;

public class FeedbackDialog extends Activity {

    private SharedPreferences pref;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.startLockScreenService(this);

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialogTheme);
        builder.setMessage(getString(R.string.s_lockscreen_popup_coinbox_issue));
        builder.setNegativeButton(getResources().getString(R.string.s_lockscreen_popup_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing before finish() avoids a leaked-window warning for the dialog.
                dialog.dismiss();

                Utils.sendCsEmail(FeedbackDialog.this, false);

                finish();
            }
        });

        builder.setPositiveButton(getString(R.string.s_common_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Utils.sendCsEmail(FeedbackDialog.this, true);

                finish();
            }
        });
        // Back and outside touches are ignored, so the buttons are the only way out. Otherwise the
        // activity could stay open with no dialog and nothing that calls finish().
        builder.setCancelable(false);
        builder.show();
    }
}

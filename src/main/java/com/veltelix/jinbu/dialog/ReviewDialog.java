/*
 * Asks the user to rate the app, saving the choice in the default SharedPreferences. Either the
 * store button or the confirm button opens the app's store listing and sets a clicked flag. Cancel
 * stores the time the user declined. The constructor needs an Activity context for the owner cast,
 * and it sets the layout before binding the three button fields.
 */
package com.veltelix.jinbu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;

import org.joda.time.DateTime;

public class ReviewDialog extends Dialog {

    private Context mContext;
    private SharedPreferences mPref;

    @BindView(R.id.li_go_store_btn)
    LinearLayout li_go_store_btn;
    @BindView(R.id.tv_cancel_btn)
    TextView tv_cancel_btn;
    @BindView(R.id.tv_confirm_btn)
    TextView tv_confirm_btn;

    public ReviewDialog(Context context) {
        super(context);
        // Fetched once here and reused by every click.
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
        mContext = context;
        setOwnerActivity((Activity) context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_review);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.li_go_store_btn, R.id.tv_cancel_btn, R.id.tv_confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.li_go_store_btn:
            case R.id.tv_confirm_btn:
                KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
                // On a locked screen, a toast asks the user to dismiss the lock, but the store
                // launch below still runs.
                if (km != null && km.inKeyguardRestrictedInputMode()) {
                    Toast.makeText(mContext, mContext.getString(R.string.s_lockscreen_dismiss), Toast.LENGTH_LONG).show();
                }

                // The installed app's own package name forms the listing query, so the page opened
                // matches whichever build is running.
                String appPackageName = mContext.getPackageName();
                try {
                    // Tries the market scheme first; if no app handles it, the catch opens the
                    // same id as an https store page. If that also has no handler, the exception
                    // leaves onClick.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                // apply writes in the background; the flag is set even when the web-page fallback
                // was used.
                mPref.edit().putBoolean("PREFERENCE_REVIEW_CLICKED", true).apply();
                dismiss();
                break;
            case R.id.tv_cancel_btn:
                // new DateTime().toString() gives ISO-8601 text with a zone offset, which DateTime
                // can parse back later.
                mPref.edit().putString("PREFERENCE_REVIEW_CANCEL_DATETIME", new DateTime().toString()).apply();
                dismiss();
                break;
            // Reached only for a view not listed in @OnClick, and it just closes the dialog.
            default:
                dismiss();
                break;
        }
    }
}

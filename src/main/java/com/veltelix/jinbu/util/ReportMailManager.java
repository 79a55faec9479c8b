package com.veltelix.jinbu.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.R;

import kr.co.diordna.simplesharedpreferences.SSP;

/**
 * Opens a mail to customer service about one kind of problem; the subject names the app and the
 * kind, e.g. "[app] COINBOX", and the body carries the week of app use that UserActionLogManager keeps.
 */
public class ReportMailManager {

    public enum ReportType {
        SERVICE, COINBOX, SHOPPING_COUPON, INVITE_CODE
    }

    public static void sendCsEmail(Context context, ReportType type) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConstants.DALRITIX_CS_MAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, "[" + context.getString(R.string.app_name) + "] " + type.name());
        intent.putExtra(Intent.EXTRA_TEXT, SSP.getString(AppConstants.PREF_USER_ACTION_DATA, ""));
        // The chooser also keeps a device without a mail app from failing.
        context.startActivity(Intent.createChooser(intent, ""));
    }
}

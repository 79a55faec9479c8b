package com.veltelix.jinbu.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a text to the Facebook app. Without that app the system chooser offers the other apps that
 * take text.
 */
public class ShareWithFacebook {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private final Context mContext;
    private final String mText;

    public ShareWithFacebook(Context context, String text) {
        mContext = context;
        mText = text;
    }

    public void shareFacebook() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mText);
        intent.setPackage(FACEBOOK_PACKAGE);
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            intent = Intent.createChooser(intent.setPackage(null), "");
        }
        mContext.startActivity(intent);
    }
}

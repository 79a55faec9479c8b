/*
 * Logs a named Firebase Analytics event with no parameters through the application context. Any
 * exception is printed and swallowed, so logging never interrupts the caller.
 */
package com.veltelix.jinbu.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Firebase {
    /**
     * Log firebase analytics
     *
     * @param eventName
     *         event name
     */
    public static void log(Context context, String eventName) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics
                    .getInstance(context.getApplicationContext());
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

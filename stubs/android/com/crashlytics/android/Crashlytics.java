// Stand-in for Crashlytics (not served here; crash reporting is a service that is not rebuilt): a plain
// stand-in that writes messages and exceptions to the log and sends nothing.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

	private static final String TAG = "Crashlytics";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void logException(Throwable throwable) {
		Log.w(TAG, throwable);
	}
}

// Stand-in for play-services-analytics' GoogleAnalytics (the served 8.4.0 build cannot run beside
// play-services-basement 16.0.1; analytics is a service that is not rebuilt): hands out Trackers that write each hit
// to the log and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}

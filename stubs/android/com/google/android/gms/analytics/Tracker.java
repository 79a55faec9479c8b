// Stand-in for play-services-analytics' Tracker (the served 8.4.0 build cannot run beside play-services-basement
// 16.0.1; analytics is a service that is not rebuilt): keeps the values set on it (tracking id, screen name, user id)
// and writes each hit sent, joined with them, to the log; nothing leaves the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	private final Map<String, String> mParams = new TreeMap<>();

	Tracker(String trackingId) {
		mParams.put("&tid", trackingId);
	}

	public void set(String key, String value) {
		mParams.put(key, value);
	}

	public void setScreenName(String screenName) {
		set("&cd", screenName);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new TreeMap<>(mParams);
		hit.putAll(params);
		Log.i("Tracker", "hit " + hit);
	}
}

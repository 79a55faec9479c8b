// Stand-in for play-services-analytics' HitBuilders (the served 8.4.0 build cannot run beside
// play-services-basement 16.0.1; analytics is a service that is not rebuilt): builders of the hit maps
// Tracker.send takes, under the Measurement Protocol's parameter names.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class HitBuilder {

		private final Map<String, String> mParams = new HashMap<>();

		HitBuilder(String hitType) {
			mParams.put("&t", hitType);
		}

		void set(String key, String value) {
			mParams.put(key, value);
		}

		public Map<String, String> build() {
			return new HashMap<>(mParams);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder {

		public ScreenViewBuilder() {
			super("screenview");
		}
	}

	public static class EventBuilder extends HitBuilder {

		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			set("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			set("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			set("&el", label);
			return this;
		}
	}
}

// Stand-in for play-services-ads' AdRequest (the served 8.4.0 build cannot run beside play-services-basement
// 16.0.1): a request with no targeting, built by its Builder; ERROR_CODE_NO_FILL is the code AdView reports.
package com.google.android.gms.ads;

public class AdRequest {

	/** The ad server had no ad to give. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

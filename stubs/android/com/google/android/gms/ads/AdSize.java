// Stand-in for play-services-ads' AdSize (the served 8.4.0 build cannot run beside play-services-basement 16.0.1):
// the named banner sizes the code and the layouts use. No ad is drawn, so a size carries no dimensions.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
	public static final AdSize LARGE_BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();

	private AdSize() {
	}
}

// Stand-in for play-services-ads' AdListener (the served 8.4.0 build cannot run beside play-services-basement
// 16.0.1): the callbacks an AdView reports a load to; both do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}

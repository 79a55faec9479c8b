// Stand-in for play-services-ads' AdView (the served 8.4.0 build cannot run beside play-services-basement 16.0.1;
// ad services are not rebuilt): an empty FrameLayout that shows nothing. loadAd answers as an ad server with no ad
// to give: after the call returns, on the main thread, the AdListener set by then gets
// onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); onAdLoaded is never called, so the banners stay as the code leaves
// them on a failed load. Layouts give app:adSize (BANNER, LARGE_BANNER or MEDIUM_RECTANGLE) and app:adUnitId,
// attrs the app's res/values/attrs.xml declares; as in the SDK, loadAd needs both set.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int adSize = getResources().getIdentifier("adSize", "attr", context.getPackageName());
		int adUnitId = getResources().getIdentifier("adUnitId", "attr", context.getPackageName());
		if (attrs != null && adSize != 0 && adUnitId != 0) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[]{adSize, adUnitId});
			mAdSize = sizeNamed(a.getString(0));
			mAdUnitId = a.getString(1);
			a.recycle();
		}
	}

	private static AdSize sizeNamed(String name) {
		if ("BANNER".equals(name)) {
			return AdSize.BANNER;
		} else if ("LARGE_BANNER".equals(name)) {
			return AdSize.LARGE_BANNER;
		} else if ("MEDIUM_RECTANGLE".equals(name)) {
			return AdSize.MEDIUM_RECTANGLE;
		}
		return null;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (mAdSize == null || mAdUnitId == null) {
			throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null) {
					mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	/** Drops a load result not yet reported. */
	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
	}
}

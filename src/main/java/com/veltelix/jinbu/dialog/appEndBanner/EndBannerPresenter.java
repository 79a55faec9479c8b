/*
 * Builds a default AdRequest with no extra options and passes it to the attached view's refresh,
 * which does the loading; loadAd before attachView throws NullPointerException.
 */
package com.veltelix.jinbu.dialog.appEndBanner;

import com.google.android.gms.ads.AdRequest;

public class EndBannerPresenter implements EndBannerContract.Presenter {

    private EndBannerContract.View mEndBannerView;

    @Override
    public void attachView(EndBannerContract.View view) {
        mEndBannerView = view;
    }

    @Override
    public void loadAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        mEndBannerView.refresh(adRequest);
    }
}

/*
 * Splits the end-banner ad dialog into a View that shows ad results and a Presenter that builds
 * requests; attachView must precede loadAd.
 */
package com.veltelix.jinbu.dialog.appEndBanner;

import com.google.android.gms.ads.AdRequest;

public interface EndBannerContract {

    interface View{
        void onAdLoaded();

        void onAdFailed(int errorCode);

        void refresh(AdRequest request);
    }

    interface Presenter{
        void attachView(View view);

        void loadAd();
    }
}

/*
 * Pairs a presenter that fetches drawer banners and logs banner actions with a view that shows
 * either a fetched banner or a native ad.
 */
package com.veltelix.jinbu.lockscreen.drawer.adbanner;

import com.dalritix.util.network.model.DrawerBanner;

public interface DrawerAdBannerContract {

    interface Presenter {
        void attachView(View view);
        void getBanner(String extraData);
        void postBanner(String action, String extra);
        void resetSendLogStatus();
    }

    interface View {
        void setBannerAd(DrawerBanner.Result data);
        void setNativeAd();
    }
}

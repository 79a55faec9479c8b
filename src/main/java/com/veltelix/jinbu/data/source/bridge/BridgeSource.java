/*
 * Contract for getting bridge menu keys and banners. Both callbacks have only onLoaded, so a
 * source can report success but has no way to report failure.
 */
package com.veltelix.jinbu.data.source.bridge;

import com.veltelix.jinbu.util.retrofit.model.Banners;

import java.util.ArrayList;

public interface BridgeSource {
    // Request Callbacks
    interface LoadMenusCallback {
        void onLoaded(ArrayList<String> menus);
    }

    // Request Callbacks
    interface LoadBannerCallback {
        void onLoaded(ArrayList<Banners> banners);
    }

    void getBridgeMenus(final LoadMenusCallback callback);

    void getBanners(final LoadBannerCallback callback);
}

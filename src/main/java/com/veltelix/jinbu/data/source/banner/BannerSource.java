/*
 * Contract for loading a position's banner list through a loaded-or-failed callback, and for
 * logging an action on one banner.
 */
package com.veltelix.jinbu.data.source.banner;

import com.dalritix.util.network.model.Banner;

import java.util.ArrayList;

public interface BannerSource {
    // Request Callbacks
    interface OnLoadBannerCallback {
        void onLoaded(ArrayList<Banner.Result> list);
        void onFailed();
    }

    void getBanner(String position, final OnLoadBannerCallback callback);
    void postBannerLog(String bannerId, String action);
}

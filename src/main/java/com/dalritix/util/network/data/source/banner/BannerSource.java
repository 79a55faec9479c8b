/*
 * Contract shared by BannerRepo and BannerRemoteDataSource. It has two asynchronous banner lookups
 * by position that report through a CallbackListener, plus a log post that returns no result.
 */
package com.dalritix.util.network.data.source.banner;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Banner;
import com.dalritix.util.network.model.DrawerBanner;

import java.util.ArrayList;

public interface BannerSource {

    void getBanner(String position, CallbackListener<ArrayList<Banner.Result>> callbackListener);

    void postBannerLog(String logData, String registerDate);

    void getDrawerBanner(String position, CallbackListener<DrawerBanner.Result> callbackListener);
}

/*
 * Singleton wrapper over BannerRemoteDataSource that orders banners before handing them to the
 * caller. Results of getBanner are sorted by each entry's order value. Failures and log posts are
 * passed through unchanged.
 */
package com.veltelix.jinbu.data.source.banner;

import com.dalritix.util.network.model.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * {@link BannerSource}
 */
public class BannerRepo implements BannerSource {
    private static BannerRepo mInstance;

    private BannerRemoteDataSource mBannerRemoteDataSource = new BannerRemoteDataSource();

    public static BannerRepo getInstance() {
        if (mInstance == null) mInstance = new BannerRepo();
        return mInstance;
    }

    private BannerRepo() {
    }

    @Override
    public void getBanner(String position, final OnLoadBannerCallback callback) {
        mBannerRemoteDataSource.getBanner(position, new OnLoadBannerCallback() {
            @Override
            public void onLoaded(ArrayList<Banner.Result> list) {
                // Sorts the received list in place, ascending by getOrder. For example, orders 3,
                // 1, 2 become 1, 2, 3. Collections.sort is stable, so entries with equal order
                // keep the server's sequence.
                Collections.sort(list, new Comparator<Banner.Result>() {
                    @Override
                    public int compare(Banner.Result o1, Banner.Result o2) {
                        // Negative when o1 should come first, zero when equal, positive otherwise.
                        return o1.getOrder() - o2.getOrder();
                    }
                });

                // The caller receives the same list instance, now sorted.
                callback.onLoaded(list);

            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    @Override
    public void postBannerLog(String bannerId, String action) {
        mBannerRemoteDataSource.postBannerLog(bannerId, action);
    }
}

/*
 * Lazily created singleton in front of BridgeRemoteDataSource that forwards menu and banner lists
 * to the caller. A null list is dropped rather than reported. The callback interfaces have no
 * failure method, so a caller simply gets no call in that case.
 */
package com.veltelix.jinbu.data.source.bridge;

import com.veltelix.jinbu.util.retrofit.model.Banners;

import java.util.ArrayList;

/**
 * {@link BridgeSource}
 */
public class BridgeRepo implements BridgeSource {
    private static BridgeRepo mInstance;

    private BridgeRemoteDataSource mBridgeRemoteDataSource = new BridgeRemoteDataSource();

    public static BridgeRepo getInstance() {
        if (mInstance == null) mInstance = new BridgeRepo();
        return mInstance;
    }

    private BridgeRepo() {}

    @Override
    public void getBridgeMenus(final LoadMenusCallback callback) {
        mBridgeRemoteDataSource.getBridgeMenus(new LoadMenusCallback() {
            @Override
            public void onLoaded(ArrayList<String> menus) {
                // Null menus are swallowed, so the caller's onLoaded never runs and no error is
                // signalled.
                if (menus != null) callback.onLoaded(menus);
            }
        });
    }

    @Override
    public void getBanners(final LoadBannerCallback callback) {
        mBridgeRemoteDataSource.getBanners(new LoadBannerCallback() {
            @Override
            public void onLoaded(ArrayList<Banners> banners) {
                // Same null filter as for menus: the caller is never told of a missing banner
                // list.
                if (banners != null) callback.onLoaded(banners);
            }
        });
    }
}

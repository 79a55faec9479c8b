/*
 * Singleton facade that forwards every AdSource call unchanged to its single AdRemoteDataSource,
 * which is created together with the repository.
 */
package com.dalritix.util.network.data.source.ad;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LockScreenAdPopup;

public class AdRepo implements AdSource {

    private AdRemoteDataSource mAdRemoteDataSource;
    private static AdRepo mInstance;

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static AdRepo getInstance() {
        if (mInstance == null)
            mInstance = new AdRepo();
        return mInstance;
    }

    private AdRepo() {
        mAdRemoteDataSource = new AdRemoteDataSource();
    }

    @Override
    public void getAdPopup(String placementId, CallbackListener<LockScreenAdPopup.Result> callbackListener) {
        this.mAdRemoteDataSource.getAdPopup(placementId, callbackListener);
    }

    @Override
    public void postLog(String url, String type) {
        this.mAdRemoteDataSource.postLog(url, type);
    }
}

/*
 * Singleton over the remote point history source that calls onLoaded only with a non-null result.
 */
package com.veltelix.jinbu.data.source.point;

import com.veltelix.jinbu.util.retrofit.model.PointHistory;

public class PointRepo implements PointSource {
    private static PointRepo mInstance;
    private PointRemoteDataResource mPointRemoteDataResource;

    public static PointRepo getInstance() {
        if (mInstance == null) {
            mInstance = new PointRepo();
        }
        return mInstance;
    }

    private PointRepo() {
        mPointRemoteDataResource = new PointRemoteDataResource();
    }

    @Override
    public void getPointHistory(final LoadPointHistoryCallback callback) {
        mPointRemoteDataResource.getPointHistory(new LoadPointHistoryCallback() {
            @Override
            public void onLoaded(PointHistory.Result result) {
                // A success with a null result is reported as onFailed, so callers never need to
                // check the result for null.
                if (result != null) {
                    callback.onLoaded(result);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }
}

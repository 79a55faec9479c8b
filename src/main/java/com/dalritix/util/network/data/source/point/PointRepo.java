/*
 * A lazily created shared instance that is the entry point for point updates, handing each
 * putPoint call unchanged to its PointRemoteDataSource with no caching.
 */
package com.dalritix.util.network.data.source.point;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Point;

import java.util.Map;

public class PointRepo implements PointSource {

    private static PointRepo mInstance = null;
    private PointRemoteDataSource mPointRemoteDataSource;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static PointRepo getInstance() {
        if (mInstance == null) {
            mInstance = new PointRepo();
        }
        return mInstance;
    }

    public PointRepo() {
        mPointRemoteDataSource = new PointRemoteDataSource();
    }

    @Override
    public void putPoint(Map<String, Object> body, CallbackListener<Point.Result> callbackListener) {
        mPointRemoteDataSource.putPoint(body, callbackListener);
    }
}

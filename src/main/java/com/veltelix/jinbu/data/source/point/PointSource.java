/*
 * Contract for loading point history, answered with either one history result or a failure signal.
 */
package com.veltelix.jinbu.data.source.point;

import com.veltelix.jinbu.util.retrofit.model.PointHistory;

public interface PointSource {
    interface LoadPointHistoryCallback {
        void onLoaded(PointHistory.Result result);

        void onFailed();
    }

    void getPointHistory(LoadPointHistoryCallback callback);
}

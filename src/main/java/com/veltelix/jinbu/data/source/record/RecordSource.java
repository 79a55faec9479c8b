/*
 * Contract for sending step records, with a callback that fires only on success.
 */
package com.veltelix.jinbu.data.source.record;

import java.util.Map;

public interface RecordSource {
    void putRecord(int step, Map<String, String> params, OnSuccessCallback callback);

    void postRecord(Map<String, String> params,OnSuccessCallback callback);

    interface OnSuccessCallback {
        void onSuccess();
    }
}

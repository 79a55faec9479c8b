/*
 * Singleton front for recording steps. It builds request parameters, adds the access token and
 * forwards the request to RecordRemoteDataSource. The convenience putRecord overloads chain down
 * to the map-based one. On confirmed success, that method resets LockScreenService's step
 * bookkeeping before notifying the caller.
 */
package com.veltelix.jinbu.data.source.record;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.lockscreen.LockScreenService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class RecordRepo implements RecordSource{
    private RecordRemoteDataSource mRecordRemoteDataSource;
    private static RecordRepo mInstance;
    /**
     * Lazily creates the single instance on first call and returns the same one afterwards.
     */
    public static RecordRepo getInstance() {
        if (mInstance == null) {
            mInstance = new RecordRepo();
        }
        return mInstance;
    }

    private RecordRepo() {
        mRecordRemoteDataSource = new RecordRemoteDataSource();
    }

    public void putRecord(int step, boolean midnight, final OnSuccessCallback callback) {
        putRecord(step, midnight, null, callback);
    }

    /**
     * The midnight flag is sent as "1" or "0", and the optional date only chooses which UTC offset
     * applies.
     */
    public void putRecord(int step, boolean midnight, Date date, final OnSuccessCallback callback) {
        Map<String, String> params = new HashMap<>();

        if (midnight) {
            params.put("midnight", "1");
        } else {
            params.put("midnight", "0");
        }

        // A null date means the offset for the current moment. getOffset returns milliseconds, so
        // UTC+9 gives 32400000 / 1000 / 60 = 540, and UTC-3:30 gives -210.
        if (date == null) {
            date = new Date();
        }
        // offset from UTC in minutes
        params.put("timezone", String.valueOf(TimeZone.getDefault().getOffset(date.getTime()) / 1000 / 60));

        putRecord(step, params, callback);
    }

    @Override
    public void putRecord(int step, Map<String, String> params, final OnSuccessCallback callback) {
        // Adds the token to the caller's own map, so the map must accept put; an immutable map
        // would throw.
        params.put("access_token", DalriTixApp.token);

        mRecordRemoteDataSource.putRecord(step, params, new RecordSource.OnSuccessCallback() {
            @Override
            public void onSuccess() {
                // Clears the lock screen's pending step difference and stamps the sync time before
                // the caller hears of success; a null caller callback is allowed on this path.
                LockScreenService.stepDiff = 0;
                LockScreenService.lastMillis = System.currentTimeMillis();
                if(callback != null)callback.onSuccess();
            }
        });

    }

    @Override
    public void postRecord(Map<String, String> params, OnSuccessCallback callback) {
        // The caller's callback is passed through unwrapped, so it must be non-null, and
        // LockScreenService state is not touched.
        params.put("access_token",DalriTixApp.token);
        mRecordRemoteDataSource.postRecord(params, callback);
    }
}

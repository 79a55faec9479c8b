/*
 * Singleton repository that serves remote inbody calls and the locally stored alarm list through
 * one object implementing both interfaces. Each remote method wraps the caller's listener and
 * passes onSuccess and onFailed straight through. getAlarm also turns a null or empty list into a
 * failure. setAlarm writes straight to local storage. The remote and local sources are created
 * once in the constructor and shared by every later call.
 */
package com.dalritix.util.network.data.source.inbody;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashInbodyAlarm;
import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;
import com.dalritix.util.network.model.CashInbodyRecord;
import com.dalritix.util.network.model.Error;

import java.util.ArrayList;

public class CashInbodyRepo implements CashInbodySource, CashInbodyLocalSource {

    private static CashInbodyRepo mInstance = null;
    private CashInbodyRemoteDataSource mCashInbodyRemoteDataSource;
    private CashInbodyLocalDataSource mCashInbodyLocalDataSource;
    private ArrayList<CashInbodyHomeData> mRecordLists;

    /**
     * Lazily builds the instance on the first call and returns that same instance afterwards.
     */
    public static CashInbodyRepo getInstance() {
        if (mInstance == null) {
            mInstance = new CashInbodyRepo();
        }
        return mInstance;
    }

    private CashInbodyRepo() {
        mCashInbodyRemoteDataSource = new CashInbodyRemoteDataSource();
        mCashInbodyLocalDataSource = new CashInbodyLocalDataSource();
    }

    @Override
    public void getHomeData(String user_key, CallbackListener<CashInbodyHomeData> callbackListener) {
        // The wrapper hands the home data object to the caller exactly as the remote source
        // received it.
        mCashInbodyRemoteDataSource.getHomeData(user_key, new CallbackListener<CashInbodyHomeData>() {
            @Override
            public void onSuccess(CashInbodyHomeData mResult) {
                callbackListener.onSuccess(mResult);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            // super.onError runs CallbackListener's default on the wrapper itself, so a
            // server-reported error never reaches callbackListener. The other three remote
            // wrappers do the same.
            @Override
            public void onError(Error mError) {
                super.onError(mError);
            }
        });
    }

    @Override
    public void putMeasureData(String user_key, boolean isBodyage, double weight, double muscle, double fat, double bodyfat, double bodyratio, double tdee, double intracellularWater, double extracellularWater, double moisture, int bodyage, int pbf, String comment, CallbackListener<CashInbodyMeasureData> callbackListener) {
        // All arguments are forwarded positionally. Swapping two of the many double parameters
        // would still compile, so keep this call aligned with the interface order.
        mCashInbodyRemoteDataSource.putMeasureData(user_key, isBodyage, weight, muscle, fat, bodyfat, bodyratio, tdee, intracellularWater, extracellularWater, moisture, bodyage, pbf, comment, new CallbackListener<CashInbodyMeasureData>() {
            @Override
            public void onSuccess(CashInbodyMeasureData mResult) {
                callbackListener.onSuccess(mResult);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error mError) {
                super.onError(mError);
            }
        });
    }

    @Override
    public void getRecordList(String user_key, String date, CallbackListener<ArrayList<CashInbodyRecord.Record>> callbackListener) {
        // Records pass through as received, so a null or empty list reaches onSuccess here, unlike
        // getAlarm, which rejects both.
        mCashInbodyRemoteDataSource.getRecordList(user_key, date, new CallbackListener<ArrayList<CashInbodyRecord.Record>>() {
            @Override
            public void onSuccess(ArrayList<CashInbodyRecord.Record> mResult) {
                callbackListener.onSuccess(mResult);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error mError) {
                super.onError(mError);
            }
        });
    }

    @Override
    public void getRecordGraphList(String user_key, String date, CallbackListener<ArrayList<CashInbodyRecord.Record>> callbackListener) {
        // Same pass-through as getRecordList, only against the graph records.
        mCashInbodyRemoteDataSource.getRecordGraphList(user_key, date, new CallbackListener<ArrayList<CashInbodyRecord.Record>>() {
            @Override
            public void onSuccess(ArrayList<CashInbodyRecord.Record> mResult) {
                callbackListener.onSuccess(mResult);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error mError) {
                super.onError(mError);
            }
        });
    }

    @Override
    public void getAlarm(CallbackListener<ArrayList<CashInbodyAlarm.Result>> callbackListener) {
        // The local source reads preferences and answers before returning, so the listener is
        // called within getAlarm itself.
        mCashInbodyLocalDataSource.getAlarm(new CallbackListener<ArrayList<CashInbodyAlarm.Result>>() {
            @Override
            public void onSuccess(ArrayList<CashInbodyAlarm.Result> mResult) {
                // Example: a saved alarm JSON whose result list is [] yields onFailed, just as
                // when nothing was ever saved.
                if (mResult == null || mResult.size() == 0) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(mResult);
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error mError) {
                super.onError(mError);
            }
        });
    }

    @Override
    public void setAlarm(CashInbodyAlarm inbodyAlarm) {
        // Overwrites the whole stored list; nothing is merged with alarms saved earlier.
        mCashInbodyLocalDataSource.setAlarm(inbodyAlarm);
    }

}

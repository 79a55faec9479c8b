/*
 * Performs four inbody network calls over Retrofit. Each method builds an InbodyAPI proxy from the
 * shared Retrofit instance and enqueues the request. Every callback maps the outcome the same way.
 * A transport failure, a non-successful status or an empty body gives onFailed. A set error field
 * gives onError, and anything else gives onSuccess. getHomeData and putMeasureData pass the whole
 * response object on, while the two record methods unwrap getResult().
 */
package com.dalritix.util.network.data.source.inbody;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.InbodyAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;
import com.dalritix.util.network.model.CashInbodyRecord;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CashInbodyRemoteDataSource implements CashInbodySource {

    @Override
    public void getHomeData(String user_key, CallbackListener<CashInbodyHomeData> callbackListener) {
        // enqueue returns at once, so no result is ever reported before getHomeData returns. The
        // listener runs later from Retrofit's callback.
        InbodyAPI api = API.getRetrofit().create(InbodyAPI.class);

        api.getHomeData(user_key).enqueue(new Callback<CashInbodyHomeData>() {
            @Override
            public void onResponse(Call<CashInbodyHomeData> call, Response<CashInbodyHomeData> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                CashInbodyHomeData inbodyHomeData = response.body();
                // The error field is checked before success, so a body that carries an error is
                // never handed to onSuccess, even if its other fields are filled.
                if (ObjectUtils.isEmpty(inbodyHomeData)) {
                    callbackListener.onFailed();
                    return;
                } else if (inbodyHomeData.getError() != null) {
                    callbackListener.onError(inbodyHomeData.getError());
                } else {
                    callbackListener.onSuccess(inbodyHomeData);
                }

            }

            @Override
            public void onFailure(Call<CashInbodyHomeData> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void putMeasureData(String user_key, boolean isBodyage, double weight, double muscle, double fat, double bodyfat, double bodyratio,
                               double tdee, double intracellularWater, double extracellularWater, double moisture, int bodyage, int pbf, String comment, CallbackListener<CashInbodyMeasureData> callbackListener) {
        InbodyAPI api = API.getRetrofit().create(InbodyAPI.class);

        // The boolean travels as an integer flag, with true sent as 1 and false as 0. user_key and
        // the twelve other values pass through unchanged in this order, so the order must match
        // InbodyAPI.putMeasureData.
        api.putMeasureData(user_key, isBodyage ? 1 : 0, weight, muscle, fat,
                bodyfat, bodyratio, tdee, intracellularWater, extracellularWater,
                moisture, bodyage, pbf, comment
        ).enqueue(new Callback<CashInbodyMeasureData>() {
            @Override
            public void onResponse(Call<CashInbodyMeasureData> call, Response<CashInbodyMeasureData> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                CashInbodyMeasureData measureData = response.body();
                // Same three-way mapping as getHomeData. The caller receives the full
                // CashInbodyMeasureData rather than an inner result.
                if (ObjectUtils.isEmpty(measureData)) {
                    callbackListener.onFailed();
                    return;
                } else if (measureData.getError() != null) {
                    callbackListener.onError(measureData.getError());
                } else {
                    callbackListener.onSuccess(measureData);
                }
            }

            @Override
            public void onFailure(Call<CashInbodyMeasureData> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getRecordList(String user_key, String date, CallbackListener<ArrayList<CashInbodyRecord.Record>> callbackListener) {
        InbodyAPI api = API.getRetrofit().create(InbodyAPI.class);

        // Only getResult() is passed to onSuccess, and it is not checked. A null or empty list
        // sent by the server therefore reaches the caller as a success.
        api.getRecordList(user_key, date).enqueue(new Callback<CashInbodyRecord>() {
            @Override
            public void onResponse(Call<CashInbodyRecord> call, Response<CashInbodyRecord> response) {
                if (!response.isSuccessful()){
                    callbackListener.onFailed();
                    return;
                }

                CashInbodyRecord result = response.body();
                if (result == null){
                    callbackListener.onFailed();
                }else if (result.getError() != null){
                    callbackListener.onError(result.getError());
                }else{
                    callbackListener.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(Call<CashInbodyRecord> call, Throwable t) {
                callbackListener.onFailed();
            }
        });

    }

    @Override
    public void getRecordGraphList(String user_key, String date, CallbackListener<ArrayList<CashInbodyRecord.Record>> callbackListener) {
        InbodyAPI api = API.getRetrofit().create(InbodyAPI.class);

        // Same handling as getRecordList, but against the graph endpoint. The caller again
        // receives only the unwrapped record list.
        api.getRecordGraphList(user_key, date).enqueue(new Callback<CashInbodyRecord>() {
            @Override
            public void onResponse(Call<CashInbodyRecord> call, Response<CashInbodyRecord> response) {
                if (!response.isSuccessful()){
                    callbackListener.onFailed();
                    return;
                }
                CashInbodyRecord result = response.body();

                if (result == null){
                    callbackListener.onFailed();
                    return;
                }else if (result.getError() != null){
                    callbackListener.onError(result.getError());
                    return;
                }else{
                    callbackListener.onSuccess(result.getResult());
                }
            }

            @Override
            public void onFailure(Call<CashInbodyRecord> call, Throwable t) {
                // The Throwable is dropped. Callers cannot tell a network error from a bad status
                // or an empty body, because all of them arrive as onFailed.
                callbackListener.onFailed();
            }
        });
    }
}

/*
 * Sends step records to the server through Retrofit RecordAPI calls and reports only confirmed
 * success. Both methods enqueue the request asynchronously. They call the callback only when the
 * HTTP response succeeds, the body is non-null and the body's isResult() is true. Any other
 * response, or a transport failure, ends without calling the callback.
 */
package com.veltelix.jinbu.data.source.record;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.model.ReturnBoolean;
import com.veltelix.jinbu.util.retrofit.RecordAPI;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordRemoteDataSource implements RecordSource{

    @Override
    public void putRecord(int step, Map<String, String> params, RecordSource.OnSuccessCallback callback) {
        // The step count goes into the request as its own argument, apart from params; RecordRepo
        // has already added the access token to the map.
        API.getRetrofit().create(RecordAPI.class).putStep(step, params).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                // The callback is called without a null check, so callers must pass a non-null
                // one.
                if(response.isSuccessful() && response.body() != null && response.body().isResult()) {
                    callback.onSuccess();
                }
            }

            // Network and conversion failures are dropped here without notifying the caller.
            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
            }
        });
    }

    @Override
    public void postRecord(Map<String, String> params, OnSuccessCallback callback) {
        API.getRetrofit().create(RecordAPI.class).postDayStepSync(params).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if(response.isSuccessful() && response.body() != null && response.body().isResult()) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
            }
        });

    }
}

/*
 * Fetches and posts ad center data through asynchronous Retrofit calls issued from
 * API.getAdCenterRetrofitTW(). Only getAdEnd reports back to its caller, whose listener receives
 * either a loaded result or a failure from inside Retrofit's callback.
 */
package com.veltelix.jinbu.data.source.adCenter;

import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.AdCenterAPI;
import com.veltelix.jinbu.util.retrofit.model.AdCenter;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdCenterRemoteDataSource implements AdCenterSource {
    @Override
    public void getAdEnd(final LoadAdEndCallback listener) {
        // A new AdCenterAPI proxy is created on every call.
        API.getAdCenterRetrofitTW().create(AdCenterAPI.class).getAdEnd().enqueue(new Callback<AdCenter>() {
            @Override
            public void onResponse(Call<AdCenter> call, Response<AdCenter> response) {
                // A non-2xx HTTP status is treated as a failure before the body is read.
                if(!response.isSuccessful()){
                    listener.onAdEndFailed();
                    return;
                }

                AdCenter adCenter = response.body();
                // A body is accepted only when present and its error field is null; the result
                // itself may still be null here, and AdCenterRepo turns that case into a failure.
                if(adCenter != null && adCenter.getError() == null) {
                    listener.onAdEndLoaded(adCenter.getResult());
                }else {
                    listener.onAdEndFailed();
                }
            }

            @Override
            public void onFailure(Call<AdCenter> call, Throwable t) {
                // Network errors and response conversion failures both arrive here and map to the
                // same failure callback as a bad status.
                listener.onAdEndFailed();
            }
        });

    }

    @Override
    public void postAdEnd(String id, String json) {
        API.getAdCenterRetrofitTW().create(AdCenterAPI.class).postAdEndLog(id, json).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {

            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {

            }
        });
    }

    @Override
    public void getAdRaffle(LoadAdRaffleCallback listener) {

        API.getAdCenterRetrofitTW().create(AdCenterAPI.class).getAdRaffle().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void postAdRaffle(String id, String json) {
        API.getAdCenterRetrofitTW().create(AdCenterAPI.class).postAdRaffleLog(id, json).enqueue(new Callback<AdCenter>() {
            @Override
            public void onResponse(Call<AdCenter> call, Response<AdCenter> response) {

            }

            @Override
            public void onFailure(Call<AdCenter> call, Throwable t) {

            }
        });
    }
}

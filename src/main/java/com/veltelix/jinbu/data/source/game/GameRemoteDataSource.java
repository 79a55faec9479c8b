/*
 * Requests a game id string asynchronously through Retrofit, sending the app-wide token, and
 * passes the result string from the response body to the caller's callback.
 */
package com.veltelix.jinbu.data.source.game;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.GameAPI;
import com.veltelix.jinbu.util.retrofit.model.ReturnString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRemoteDataSource implements GameSource {
    @Override
    public void getMoviGameId(final LoadMoviGameIdCallback callback) {
        API.getRetrofit().create(GameAPI.class).getMovigameId(DalriTixApp.token)
                .enqueue(new Callback<ReturnString>() {
            @Override
            public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
                // The callback runs only for a successful HTTP status with a parsed body; in that
                // case, and in onFailure below, the caller gets no call at all.
                if (!response.isSuccessful() || response.body() == null) return;
                callback.loaded(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ReturnString> call, Throwable t) {

            }
        });
    }
}

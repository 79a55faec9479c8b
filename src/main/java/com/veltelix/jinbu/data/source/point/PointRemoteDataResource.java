/*
 * Loads the user's point history through Retrofit using the app token and reduces every outcome to
 * onLoaded or onFailed. An HTTP error status, a transport failure, a missing body or a body whose
 * error field is set all report onFailed.
 */
package com.veltelix.jinbu.data.source.point;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.PointAPI;
import com.veltelix.jinbu.util.retrofit.model.PointHistory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointRemoteDataResource implements PointSource {

    @Override
    public void getPointHistory(final LoadPointHistoryCallback callback) {
        API.getRetrofit().create(PointAPI.class).getPointHistory(DalriTixApp.token)
                .enqueue(new Callback<PointHistory>() {
            @Override
            public void onResponse(Call<PointHistory> call, Response<PointHistory> response) {
                if (!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }
                PointHistory ph = response.body();
                if (ph != null && ph.getError() == null) {
                    // Only a body with a null error reaches this call, but its result can still be
                    // null; PointRepo turns that case into onFailed.
                    callback.onLoaded(ph.getResult());
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<PointHistory> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
}

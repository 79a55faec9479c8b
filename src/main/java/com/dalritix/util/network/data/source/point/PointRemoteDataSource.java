/*
 * Sends a point update body to the server through Retrofit and turns the asynchronous reply into
 * exactly one listener call. A reply with a body and no error goes to onSuccess with the result. A
 * body carrying an error goes to onError. A transport failure, a non-2xx reply or an empty body
 * goes to onFailed. PointRepo creates and holds the instance.
 */
package com.dalritix.util.network.data.source.point;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.PointAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Point;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PointRemoteDataSource implements PointSource {

    PointRemoteDataSource() {
    }

    @Override
    public void putPoint(Map<String, Object> body, final CallbackListener<Point.Result> callbackListener) {
        // A new PointAPI proxy is built from API.getRetrofit() on every call; enqueue returns at
        // once and the listener is invoked later from a Retrofit callback.
        API.getRetrofit().create(PointAPI.class).putPoint(body).enqueue(new Callback<Point>() {
            @Override
            public void onResponse(Call<Point> call, Response<Point> response) {
                if (response.isSuccessful()) {
                    Point point = response.body();

                    if (point == null) {
                        callbackListener.onFailed();
                    } else {

                        if (point.getError() == null) {
                            Point.Result result = point.getResult();
                            // Copies the user's current point total from the response into the
                            // result, so the caller gets both in one object.
                            result.setUserPoint(point.getUser().getPoint());
                            callbackListener.onSuccess(result);
                        }
                        else {
                            callbackListener.onError(point.getError());
                        }
                    }
                }
                else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<Point> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}

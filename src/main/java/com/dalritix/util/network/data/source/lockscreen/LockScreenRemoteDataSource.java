/*
 * Issues the four lock screen requests (real-time keywords, suggest words, putting points and the
 * winner list) through Retrofit's LockScreenAPI, and turns each reply into one listener outcome.
 * Every method has the same shape: build the service from API.getRetrofit(), enqueue, then route
 * each reply. A transport failure, a non-2xx status or an empty body goes to onFailed, a body with
 * an error object goes to onError, and anything else goes to onSuccess with the body's result.
 * LockScreenRepo owns an instance and adds caching or null checks on top, because the result
 * handed to onSuccess here can itself be null.
 */
package com.dalritix.util.network.data.source.lockscreen;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.LockScreenAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.dalritix.util.network.model.SearchZumPoint;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LockScreenRemoteDataSource implements LockScreenSource {
    @Override
    public void getRealTimeKeyword(final CallbackListener<ArrayList<RealTimeKeyword.Result>> callbackListener) {
        // Takes no arguments. The keyword list result is passed on as is, including null, which
        // LockScreenRepo treats as a failure and does not cache.
        API.getRetrofit().create(LockScreenAPI.class).getRealTimeKeyword()
                .enqueue(new Callback<RealTimeKeyword>() {
                    @Override
                    public void onResponse(Call<RealTimeKeyword> call, Response<RealTimeKeyword> response) {
                        // Checked before reading the body, because for an unsuccessful response
                        // Retrofit's body() returns null and the payload sits in the error body.
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        RealTimeKeyword realTimeKeyword = response.body();
                        if (realTimeKeyword == null) {
                            callbackListener.onFailed();
                        } else if (realTimeKeyword.getError() != null) {
                            callbackListener.onError(realTimeKeyword.getError());
                        } else {
                            callbackListener.onSuccess(realTimeKeyword.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Call<RealTimeKeyword> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void getSuggestWords(String query, String category, final CallbackListener<ArrayList<ZumSearchWord.Result>> callbackListener) {
        // query and category are passed to the API as given, with no trimming or empty check here.
        API.getRetrofit().create(LockScreenAPI.class).getSuggestWords(query, category)
                .enqueue(new Callback<ZumSearchWord>() {
                    @Override
                    public void onResponse(Call<ZumSearchWord> call, Response<ZumSearchWord> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        ZumSearchWord zumSearchWord = response.body();
                        if (zumSearchWord == null) {
                            callbackListener.onFailed();
                        } else if (zumSearchWord.getError() != null) {
                            callbackListener.onError(zumSearchWord.getError());
                        } else {
                            callbackListener.onSuccess(zumSearchWord.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Call<ZumSearchWord> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void putPoint(String category, String time, final CallbackListener<Point.Result> callbackListener) {
        // Sends the category and time values for the point request. The returned Point.Result may
        // be null and is checked by LockScreenRepo.
        API.getRetrofit().create(LockScreenAPI.class).putPoint(category, time)
                .enqueue(new Callback<Point>() {
                    @Override
                    public void onResponse(Call<Point> call, Response<Point> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        Point point = response.body();
                        if (point == null) {
                            callbackListener.onFailed();
                        } else if (point.getError() != null) {
                            callbackListener.onError(point.getError());
                        } else {
                            callbackListener.onSuccess(point.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Call<Point> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void getWinnerList(String userUuid, final CallbackListener<SearchZumPoint.Result> callbackListener) {
        // Winner lookup keyed by the user UUID; a single result object, not a list, goes to
        // onSuccess.
        API.getRetrofit().create(LockScreenAPI.class).getWinnerList(userUuid)
                .enqueue(new Callback<SearchZumPoint>() {
                    @Override
                    public void onResponse(Call<SearchZumPoint> call, Response<SearchZumPoint> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        SearchZumPoint searchZumPoint = response.body();
                        // A 2xx reply with no body, such as an empty 204, ends in onFailed rather
                        // than onSuccess(null).
                        if (searchZumPoint == null) {
                            callbackListener.onFailed();
                        } else if (searchZumPoint.getError() != null) {
                            callbackListener.onError(searchZumPoint.getError());
                        } else {
                            callbackListener.onSuccess(searchZumPoint.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchZumPoint> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
}

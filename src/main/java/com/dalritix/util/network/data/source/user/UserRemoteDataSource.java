/*
 * Sends the user create, fetch, update and logout requests through a UserAPI built from the shared
 * Retrofit instance. The first three turn each reply into one listener call: a transport failure,
 * a non-2xx status or an empty body gives onFailed, a body carrying an Error gives onError, and
 * only otherwise onSuccess with the whole User. enqueue queues each request, so every method
 * returns before any callback fires.
 */
package com.dalritix.util.network.data.source.user;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.UserAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Package-private, so code outside this package cannot reference it directly.
 */
class UserRemoteDataSource implements UserSource {
    @Override
    public void postUserAPI(Map<String, String> map, CallbackListener<User> callbackListener) {
        // A fresh UserAPI proxy is created on every call from the interface Retrofit is given.
        API.getRetrofit().create(UserAPI.class)
                .postUserAPI(map)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        // isSuccessful is true only for HTTP 200–299; a 404 or 500 ends here with
                        // onFailed, and the error body is not read.
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        User body = response.body();
                        // A 2xx reply can still have no parsed body, for example a 204. That case,
                        // and anything ObjectUtils.isEmpty rejects, is reported as a plain
                        // failure.
                        if (ObjectUtils.isEmpty(body)) {
                            callbackListener.onFailed();
                            return;
                        }
                        // A server-side error can travel inside a 2xx response. It is checked
                        // before success, so a User carrying an Error never reaches onSuccess.
                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                            return;
                        }

                        callbackListener.onSuccess(body);
                    }

                    // Reached when no HTTP response is available, such as a network or conversion
                    // problem; the Throwable is dropped and only onFailed is signalled.
                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void getUserAPI(String userIdx, CallbackListener<User> callbackListener) {
        // Same classification as postUserAPI, applied to a fetch keyed by userIdx.
        API.getRetrofit().create(UserAPI.class)
                .getUserAPI(userIdx)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        User body = response.body();
                        if (ObjectUtils.isEmpty(body)) {
                            callbackListener.onFailed();
                            return;
                        }
                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                            return;
                        }

                        callbackListener.onSuccess(body);
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void putUserAPI(Map<String, String> map, CallbackListener<User> callbackListener) {
        // Same classification as postUserAPI; the map goes straight to UserAPI.putUserAPI.
        API.getRetrofit().create(UserAPI.class)
                .putUserAPI(map)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        User body = response.body();
                        if (ObjectUtils.isEmpty(body)) {
                            callbackListener.onFailed();
                            return;
                        }
                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                            return;
                        }

                        callbackListener.onSuccess(body);
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void postUserLogOutAPI(String id) {
        // Both callbacks are empty, so the caller receives no outcome whether the logout succeeds
        // or fails.
        API.getRetrofit().create(UserAPI.class)
                .postUserLogOutAPI(id)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {

                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {

                    }
                });
    }
}

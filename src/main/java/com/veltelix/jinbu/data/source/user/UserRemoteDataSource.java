/*
 * Sends user requests to the remote API and turns each outcome into a call on the caller's
 * callback. Each method builds a call from API.getRetrofit() and UserAPI, enqueues it, and returns
 * at once, so callbacks run later. getUser and deleteUser send the static DalriTixApp.token, so it
 * must be set before they are called; putUser sends only the given map. A transport failure in
 * onFailure and a non-2xx status both end in onFailed.
 */
package com.veltelix.jinbu.data.source.user;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.UserAPI;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.veltelix.jinbu.util.retrofit.model.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRemoteDataSource implements UserSource {

    @Override
    public void putUser(Map<String, String> userInfo, OnSuccessPutUserCallback callback) {
        // putUser counts any 2xx status as success and never reads the body, unlike the other two
        // methods.
        Call<User> call = API.getRetrofit().create(UserAPI.class).putUser(userInfo);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
                return;
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callback.onFailed();
                return;
            }
        });
    }

    @Override
    public void getUser(LoadGetUserCallback callback) {
        Call<User> call = API.getRetrofit().create(UserAPI.class).getUserInfo(DalriTixApp.token);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // The status is checked first; only a 2xx response gets its body read.
                if (!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }

                User getUser = response.body();

                // A 2xx response can still have an empty body or carry an error object, and both
                // count as failure, so onLoaded only receives the result of an error-free User.
                if (getUser == null || getUser.getError() != null) {
                    callback.onFailed();
                    return;
                }

                callback.onLoaded(getUser.getResult());

                return;
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callback.onFailed();
                return;
            }
        });
    }

    @Override
    public void deleteUser(OnSuccessDeleteUserCallback callback) {
        Call<ReturnBoolean> call = API.getRetrofit().create(UserAPI.class).deleteUser(DalriTixApp.token);
        call.enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }

                ReturnBoolean getBool = response.body();

                // The checks run in order: a null body goes to onFailed, then a server error
                // object goes to onError, then the boolean is checked. An error object is reported
                // even when result is also set.
                if (getBool == null) {
                    callback.onFailed();
                    return;
                } else if (getBool.getError() != null) {
                    callback.onError(getBool.getError());
                    return;
                }

                // A body with no error but result false, for example, ends in onFailed rather than
                // onSuccess.
                if (!getBool.isResult()) {
                    callback.onFailed();
                    return;
                }

                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
}

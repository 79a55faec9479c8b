/*
 * Requests two server-issued strings, a walk-talk ID and a webtoon token, and reports each to a
 * caller callback. Each method builds an AuthAPI client from API.getRetrofit(), enqueues one call
 * keyed by the app-wide DalriTixApp.token, and maps the outcome the same way. A 2xx response with
 * a non-null body and no error gives onLoaded with the body's result. A non-2xx status, a null
 * body, an error field or a transport failure gives onFailed. Each path calls exactly one callback
 * method.
 */
package com.veltelix.jinbu.data.source.auth;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.AuthAPI;
import com.veltelix.jinbu.util.retrofit.model.ReturnString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthRemoteDataSource implements AuthSource {
    /**
     * Sent as the second argument of getWalkTalkId.
     */
    private static final String APP_TYPE = "walktalk";

    public AuthRemoteDataSource() {
    }

    @Override
    public void getWalkTalkToken(final OnLoadWalkTalkTokenCallback callback) {
        // Sent with the app-wide DalriTixApp.token. The result arrives asynchronously through
        // enqueue, not before this method returns.
        API.getRetrofit().create(AuthAPI.class).getWalkTalkId(DalriTixApp.token, APP_TYPE)
                .enqueue(new Callback<ReturnString>() {
                    @Override
                    public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
                        // A non-2xx status fails at once, without reading the body.
                        if (!response.isSuccessful()) callback.onFailed();
                        else {
                            ReturnString data = response.body();
                            // A 2xx body can still carry an error field. The result is passed on
                            // unchecked, so onLoaded may receive null.
                            if (data != null && data.getError() == null) {
                                callback.onLoaded(data.getResult());
                            } else callback.onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnString> call, Throwable t) {
                        // Reached on network or conversion errors, where no response exists.
                        callback.onFailed();
                    }
                });
    }

    @Override
    public void getWebToonToken(final OnLoadWebToonCodeCallback callback) {
        // Unlike the walk-talk request, this one sends no app type, only the session token.
        API.getRetrofit().create(AuthAPI.class).getToomicsToken(DalriTixApp.token)
                .enqueue(new Callback<ReturnString>() {
                    @Override
                    public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
                        if (!response.isSuccessful()) callback.onFailed();
                        else {
                            ReturnString data = response.body();
                            if (data != null && data.getError() == null) {
                                callback.onLoaded(data.getResult());
                            } else callback.onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnString> call, Throwable t) {
                        callback.onFailed();
                    }
                });
    }
}

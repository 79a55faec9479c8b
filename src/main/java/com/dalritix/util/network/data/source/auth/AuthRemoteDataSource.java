/*
 * Performs three asynchronous auth calls through the shared Retrofit instance and maps each
 * response onto a CallbackListener. Every method follows the same order: a non-2xx status, a
 * transport failure or an empty body lead to onFailed, then a body error leads to onError, and
 * only then is onSuccess called. What onSuccess receives differs: the token call passes the
 * unwrapped string result, while the two auth-code calls pass the whole ReturnBoolean wrapper, so
 * callers must read its result themselves.
 */
package com.dalritix.util.network.data.source.auth;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.AuthAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.ReturnString;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AuthRemoteDataSource implements AuthSource {

    @Override
    public void getWalkTalkToken(String token, String appType, CallbackListener callback) {
        // The token and appType are sent as a single map argument to putToken rather than as
        // separate parameters.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("appType", appType);

        API.getRetrofit().create(AuthAPI.class).putToken(params).enqueue(new Callback<ReturnString>() {
            @Override
            public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
                if (response.isSuccessful()) {
                    ReturnString returnString = response.body();
                    // A successful HTTP status with a null body is treated the same as a failed
                    // request.
                    if (returnString == null) {
                        callback.onFailed();
                        return;
                    }

                    // Errors take precedence: a body that carries both an error and a result goes
                    // only to onError.
                    com.dalritix.util.network.model.Error error = returnString.getError();
                    if (error != null) {
                        callback.onError(error);
                        return;
                    }

                    // Only the inner result string is delivered, not the ReturnString wrapper.
                    callback.onSuccess(returnString.getResult());
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ReturnString> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    @Override
    public void getSMSAuthCodeAPI(String msisdn, String authCode, CallbackListener<ReturnBoolean> callbackListener) {
        API.getRetrofit().create(AuthAPI.class).getAuthSmsCodeAPI(msisdn, authCode).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (response.isSuccessful()) {
                    ReturnBoolean result = response.body();
                    // ObjectUtils.isEmpty replaces the plain null checks used in getWalkTalkToken,
                    // both for the body and for its error.
                    if (ObjectUtils.isEmpty(result)) {
                        callbackListener.onFailed();
                        return;
                    }

                    if (!ObjectUtils.isEmpty(result.getError())) {
                        callbackListener.onError(result.getError());
                        return;
                    }

                    // The full ReturnBoolean is passed on, so the boolean value has to be read
                    // from it by the caller.
                    callbackListener.onSuccess(result);
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void putAuthCodeAPI(String msisdn, String authCode, CallbackListener<ReturnBoolean> callbackListener) {
        // This has the same response mapping as getSMSAuthCodeAPI and differs only in the AuthAPI
        // call it makes.
        API.getRetrofit().create(AuthAPI.class).putAuthCodeAPI(msisdn, authCode).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (response.isSuccessful()) {
                    ReturnBoolean result = response.body();
                    if (ObjectUtils.isEmpty(result)) {
                        callbackListener.onFailed();
                        return;
                    }

                    if (!ObjectUtils.isEmpty(result.getError())) {
                        callbackListener.onError(result.getError());
                        return;
                    }

                    callbackListener.onSuccess(result);
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}

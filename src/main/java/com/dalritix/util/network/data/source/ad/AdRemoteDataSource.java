/*
 * Performs ad-center calls through Retrofit asynchronously, so each method returns before any
 * result arrives. getAdPopup maps every outcome onto one CallbackListener method: a non-2xx
 * status, a transport failure or an empty body call onFailed, a body carrying an error calls
 * onError, and anything else calls onSuccess with the unwrapped result. postLog sends the request
 * and ignores both success and failure.
 */
package com.dalritix.util.network.data.source.ad;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.AdAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LockScreenAdPopup;
import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AdRemoteDataSource implements AdSource {

    @Override
    public void getAdPopup(String placementId, CallbackListener<LockScreenAdPopup.Result> callbackListener) {

        // A new AdAPI proxy is created on every call from the shared ad-center Retrofit instance.
        API.getAdCenterRetrofit()
                .create(AdAPI.class)
                .getAdPopup("coinbox", "android", placementId)
                .enqueue(new Callback<LockScreenAdPopup>() {
                    @Override
                    public void onResponse(Call<LockScreenAdPopup> call, Response<LockScreenAdPopup> response) {
                        if (response.isSuccessful()) {
                            LockScreenAdPopup lockScreenAdPopup = response.body();
                            // A successful status with no body is still reported as a failure, not
                            // as success with null.
                            if (lockScreenAdPopup == null) {
                                callbackListener.onFailed();
                                return;
                            }

                            com.dalritix.util.network.model.Error error = lockScreenAdPopup.getError();
                            // The error is checked before the result, so a body containing both is
                            // never delivered as success.
                            if (error != null) {
                                callbackListener.onError(error);
                                return;
                            }
                            callbackListener.onSuccess(lockScreenAdPopup.getResult());
                        } else {
                            callbackListener.onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<LockScreenAdPopup> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void postLog(String url, String type) {
        // Fire-and-forget: both handlers are empty, so callers get no confirmation and failures
        // are dropped silently.
        API.getAdCenterRetrofit().create(AdAPI.class).postAdLog(url, type, "android").enqueue(new Callback<ReturnString>() {
            @Override
            public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {

            }

            @Override
            public void onFailure(Call<ReturnString> call, Throwable t) {

            }
        });
    }
}

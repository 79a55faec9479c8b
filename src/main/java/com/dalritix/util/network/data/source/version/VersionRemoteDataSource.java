/*
 * Fetches version metadata and two version files over HTTP, reporting each outcome once to a
 * CallbackListener. getVersion uses the general Retrofit instance and the usual checks: a non-2xx
 * status or an empty body gives onFailed, an embedded Error gives onError, and otherwise
 * onSuccess. Both file downloads use the separate instance from API.getVersionRetrofit and test
 * only the HTTP status, handing on the raw ResponseBody unparsed.
 */
package com.dalritix.util.network.data.source.version;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.VersionAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Version;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VersionRemoteDataSource implements VersionSource {
    
    @Override
    public void getVersion(CallbackListener<Version> callbackListener) {
        API.getRetrofit().create(VersionAPI.class)
                .getVersion()
                .enqueue(new Callback<Version>() {
                    @Override
                    public void onResponse(Call<Version> call, Response<Version> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }
                        
                        Version body = response.body();
                        // An empty Version is treated as a failure, not as a successful reply with
                        // no data.
                        if (ObjectUtils.isEmpty(body)) {
                            callbackListener.onFailed();
                            return;
                        }
                        // An Error inside a 2xx body takes precedence over success, so callers see
                        // onError rather than a partly filled Version.
                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                            return;
                        }
                        
                        callbackListener.onSuccess(body);
                    }
                    
                    @Override
                    public void onFailure(Call<Version> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
    
    @Override
    public void getDownloadVersionFile(CallbackListener<ResponseBody> callbackListener) {
        // Built from getVersionRetrofit rather than getRetrofit, so this request goes wherever
        // that instance is configured to send it.
        API.getVersionRetrofit().create(VersionAPI.class)
                .getDownloadVersionFile()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only the status is checked here. A 2xx with no body, such as a 204,
                        // calls onSuccess with null, which VersionRepo turns into onFailed.
                        if (response.isSuccessful()) {
                            callbackListener.onSuccess(response.body());
                        } else {
                            callbackListener.onFailed();
                        }
                    }
                    
                    // Network or I/O errors that occur before any response arrives come here; the
                    // cause is discarded.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
    
    @Override
    public void getDownloadVersionFileTW(CallbackListener<ResponseBody> callbackListener) {
        // Mirrors getDownloadVersionFile for the TW endpoint, with the same null-body behaviour.
        API.getVersionRetrofit().create(VersionAPI.class)
                .getDownloadVersionFileTW()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            callbackListener.onSuccess(response.body());
                        } else {
                            callbackListener.onFailed();
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
}

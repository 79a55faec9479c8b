/*
 * Uploads and loads partner codes through Retrofit, turning each outcome into exactly one callback
 * call. An HTTP error status, a transport failure, a missing body or a body carrying an error
 * object all go to the failure path. Only a body with a null error counts as success. putCode
 * sends the caller's map as given, so the token must already be in it, while getCode adds the app
 * token itself.
 */
package com.veltelix.jinbu.data.source.partner;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.PartnerAPI;
import com.veltelix.jinbu.util.retrofit.model.Partner;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PartnerRemoteDataSource implements PartnerSource {
    @Override
    public void putCode(Map<String, String> params, final OnSuccessPutCodeCallback callback) {
        API.getRetrofit().create(PartnerAPI.class).postCode(params).enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (!response.isSuccessful()) {
                    // No parsed error object exists for a non-2xx status, so onError receives null
                    // and callers must handle that.
                    callback.onError(null);
                    return;
                }
                ReturnBoolean rb = response.body();
                if (rb != null && rb.getError() == null) {
                    callback.onSuccess();
                } else {
                    // Passes the server's error object when a body exists; a missing body yields
                    // null.
                    callback.onError(rb != null ? rb.getError() : null);
                }
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                callback.onError(null);
            }
        });
    }

    @Override
    public void getCode(final OnLoadedCodeCallback callback) {
        API.getRetrofit().create(PartnerAPI.class).getCode(DalriTixApp.token).enqueue(new Callback<Partner>() {
            @Override
            public void onResponse(Call<Partner> call, Response<Partner> response) {
                if (!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }
                Partner p = response.body();
                if (p != null && p.getError() == null) {
                    // The results list can still be null here; PartnerRepo replaces that with an
                    // empty list.
                    callback.onLoaded(p.getResults());
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<Partner> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
}

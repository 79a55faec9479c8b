/*
 * Fetches the newest version record from the image bucket through Retrofit and reports it later to
 * a CallbackListener. Each outcome ends in one callback: onSuccess only for a 2xx response with a
 * non-null body, and onFailed for any other status, an empty body or a transport failure.
 */
package com.dalritix.util.network.data.source.s3Bucket;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.ImageBucketAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.S3Version;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class S3BucketRemoteDataSource implements S3BucketSource {

    S3BucketRemoteDataSource() {}

    @Override
    public void getRecentVersion(final CallbackListener<S3Version> callback) {
        // enqueue returns at once. The result arrives afterwards through exactly one of the two
        // methods below, so callers must not expect the listener to have run when getRecentVersion
        // returns.
        API.getImageBucketRetrofit().create(ImageBucketAPI.class).getVersion().enqueue(new Callback<S3Version>() {
            @Override
            public void onResponse(Call<S3Version> call, Response<S3Version> response) {
                // The early return keeps a non-2xx reply from reaching the body check, so the
                // caller gets only one callback.
                if(!response.isSuccessful()) { callback.onFailed(); return; }
                S3Version s3Version = response.body();
                if(s3Version != null){
                    callback.onSuccess(s3Version);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<S3Version> call, Throwable t) {
                // Retrofit calls onFailure both for network errors and for bodies its converter
                // could not parse, so both end here as onFailed.
                callback.onFailed();
            }
        });
    }
}

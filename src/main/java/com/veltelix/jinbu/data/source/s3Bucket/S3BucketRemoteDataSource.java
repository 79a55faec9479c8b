/*
 * Fetches the latest S3Version from the image bucket and hands it to the callback. The callback
 * runs only for a successful response with a non-null body. HTTP errors, empty bodies and
 * transport failures all end silently.
 */
package com.veltelix.jinbu.data.source.s3Bucket;

import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.ImageBucketAPI;
import com.veltelix.jinbu.util.retrofit.model.S3Version;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class S3BucketRemoteDataSource implements S3BucketSource{

    @Override
    public void getRecentVersion(final RecentVersionCallback callback) {
        // Uses the image-bucket client from getImageBucketRetrofitTW, and no access token is sent
        // with this request.
        API.getImageBucketRetrofitTW().create(ImageBucketAPI.class).getVersion().enqueue(new Callback<S3Version>() {
            @Override
            public void onResponse(Call<S3Version> call, Response<S3Version> response) {
                if (!response.isSuccessful()) {
                    return;
                }

                S3Version info = response.body();
                if (info != null) {
                    callback.onLoaded(info);
                }
            }

            @Override
            public void onFailure(Call<S3Version> call, Throwable t) {
            }
        });
    }
}

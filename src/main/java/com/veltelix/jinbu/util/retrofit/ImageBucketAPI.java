/*
 * Declares one GET for version/android whose JSON reply becomes an S3Version.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.S3Version;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ImageBucketAPI {
    @GET("version/android")
    Call<S3Version> getVersion();
}

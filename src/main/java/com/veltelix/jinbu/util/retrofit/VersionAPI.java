/*
 * Declares one GET for version whose JSON reply becomes a Version.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.Version;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionAPI {
    @GET("version")
    Call<Version> getVersion();
}

/*
 * Declares one GET to point that fetches a PointHistory, sending the access token as a query
 * parameter.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.PointHistory;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PointAPI {
    @GET("point")
    Call<PointHistory> getPointHistory(@Query("access_token") String accessToken);
}

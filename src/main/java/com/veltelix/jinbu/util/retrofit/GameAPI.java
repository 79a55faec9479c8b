/*
 * Declares one Retrofit GET to game/id that sends the access token as a query parameter and
 * returns a ReturnString.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GameAPI {
    @GET("game/id")
    Call<ReturnString> getMovigameId(@Query("access_token") String accessToken);
}

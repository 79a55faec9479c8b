/*
 * Declares one GET to weather that sends the token, latitude and longitude as query parameters and
 * returns the com.dalritix Weather model.
 */
package com.veltelix.jinbu.util.retrofit;

import com.dalritix.util.network.model.Weather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherAPI {
    @GET("weather")
    Call<Weather> getWeather(@Query("access_token") String accessToken, @Query("lat") double latitude, @Query("lon") double longitude);
}

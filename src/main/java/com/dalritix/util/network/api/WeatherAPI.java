package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Weather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 날씨 API
 */
public interface WeatherAPI {

    /**
     * [GET] Weather 날씨 정보 가져오기
     * @return Weather
     */
    @GET("weather")
    Call<Weather> getWeather(@Query("access_token") String accessToken,
                             @Query("lat") double lat,
                             @Query("lon") double lon);

}

/*
 * Retrofit service for the ad-center endpoints: two GETs fetch ad data, and two form POSTs log an
 * event for an ad id.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.AdCenter;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AdCenterAPI {

    @GET("ad/end")
    Call<AdCenter> getAdEnd();

    @GET("ad/raffle")
    Call<String> getAdRaffle();

    /**
     * The type field carries the impress_click value; the raffle log below returns an AdCenter
     * body rather than a ReturnBoolean.
     */
    @FormUrlEncoded
    @POST("ad/end/log")
    Call<ReturnBoolean> postAdEndLog(
            @Field("id") String id,
            @Field("type") String impress_click
    );

    @FormUrlEncoded
    @POST("ad/raffle/log")
    Call<AdCenter> postAdRaffleLog(
            @Field("id") String id,
            @Field("type") String impress_click
    );
}

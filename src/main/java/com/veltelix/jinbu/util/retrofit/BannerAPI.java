/*
 * Retrofit service that fetches a banner for an OS and position and posts a banner event log.
 */
package com.veltelix.jinbu.util.retrofit;

import com.dalritix.util.network.model.Banner;
import com.veltelix.jinbu.util.retrofit.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BannerAPI {
    @GET("banner")
    Call<Banner> getBanner(
            @Query("os") String os,
            @Query("position") String position
    );

    /**
     * Form-encoded POST to the same banner path as the GET, sending the event type and banner id.
     */
    @FormUrlEncoded
    @POST("banner")
    Call<ReturnString> postBannerLog(
            @Field("type") String type,
            @Field("id") String id
    );
}

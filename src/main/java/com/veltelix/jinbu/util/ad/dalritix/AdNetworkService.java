/*
 * Retrofit description of the ad server: a GET that fetches the main banner, and a form-encoded
 * POST that reports a banner view with the ad, partner, client, gender and age fields. Retrofit
 * builds the implementation at runtime from these annotations.
 */
package com.veltelix.jinbu.util.ad.dalritix;

import com.veltelix.jinbu.util.ad.dalritix.model.AdBannerCommonResult;
import com.veltelix.jinbu.util.ad.dalritix.model.DalritixAdBanner;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

@Deprecated
public interface AdNetworkService {

    @GET("ad/banner")
    Call<DalritixAdBanner> getMainBanner();

    @FormUrlEncoded @POST("view")
    Call<AdBannerCommonResult> postBannerView(
            @Field("ad") String adId,
            @Field("partner") String partnerId,
            @Field("client") String clientId,
            @Field("gender") String gender,
            @Field("age") int age
    );

}

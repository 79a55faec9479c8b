package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Banner;
import com.dalritix.util.network.model.DrawerBanner;
import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The form-encoded log post drops any field whose value is null, so a null id posts only type.
 * getDrawerBanner sends its os argument as the device query, unlike getBanner.
 */
public interface BannerAPI {
    /*-----------------------------------------------------------
     * 배너 정보 요청
     * @param os : android
     * @param position : banner 위치
     * return Banner(Object)
     *-----------------------------------------------------------*/
    @GET("banner")
    Call<Banner> getBanner(@Query("os") String os, @Query("position") String position);

    /*-----------------------------------------------------------
     * 서랍 형태 광고 Get
     * @param device : android
     * @param adType : 광고의 종류
     * return DrawerBanner(Object)
     *-----------------------------------------------------------*/
    @GET("ad/drawer")
    Call<DrawerBanner> getDrawerBanner(@Query("device") String os, @Query("adType") String adType);

    /*-----------------------------------------------------------
     * 배너 로그 전달
     * @param type : 로그 타입
     * @param id : bannerId
     * return ReturnString(Object)
     *-----------------------------------------------------------*/
    @FormUrlEncoded
    @POST("banner")
    Call<ReturnString> postBannerLog(@Field("type") String type, @Field("id") String id);
}

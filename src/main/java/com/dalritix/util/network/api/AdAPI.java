package com.dalritix.util.network.api;

import com.dalritix.util.network.model.LockScreenAdPopup;
import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Calls are lazy: nothing is sent until the call is executed or enqueued.
 */
public interface AdAPI {
    /**
     * type is URL-encoded into the path and must not be null. Null queries are omitted.
     */
    @GET("ad/{type}")
    Call<LockScreenAdPopup> getAdPopup(@Path("type") String type, @Query("device") String deviceType, @Query("targetIds") String targetIds);

    /*-----------------------------------------------------------
     * 웹뷰 클릭 로그 파라미터 전달
     * @param id : 클릭 대상 id
     * @param type : 로그 타입
     * @param device : android, ios
     * return ReturnString(Object)
     *-----------------------------------------------------------*/
    @FormUrlEncoded
    @POST("ad/coinbox/log")
    Call<ReturnString> postAdLog(@Field("id") String id, @Field("type") String type, @Field("device") String deviceType);
}

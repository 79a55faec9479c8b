/*
 * Declares the user account requests: sign-up by POST and update by PUT to the same user path,
 * both taking a map of form fields, plus logout and a profile fetch keyed by access token. Every
 * call parses its reply into User, logout included.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The field-map calls send whatever keys the caller puts in the map; Retrofit throws when the
 * request is built if the map, or any key or value in it, is null.
 */
public interface UserAPI {
    /*-----------------------------------------------------------
     * 유저 정보 업데이트_유저 토큰 요청
     * @return User(Object)
     *-----------------------------------------------------------*/
    @FormUrlEncoded
    @PUT("user")
    Call<User> putUserAPI(@FieldMap Map<String, String> param);


    /*-----------------------------------------------------------
     * 유저 회원가입_유저 토큰 요청
     * @return User(Object)
     *-----------------------------------------------------------*/
    @FormUrlEncoded
    @POST("user")
    Call<User> postUserAPI(@FieldMap Map<String, String> param);


    /*-----------------------------------------------------------
     * 로그아웃 요청
     * return User(Object)
     *-----------------------------------------------------------*/
    @FormUrlEncoded
    @POST("user/logout")
    Call<User> postUserLogOutAPI(@Field("access_token") String access_token);


    /*-----------------------------------------------------------
     * 유저 정보_유저 토큰 요청
     * @return User(Object)
     *-----------------------------------------------------------*/
    @GET("user")
    Call<User> getUserAPI(@Query("access_token") String token);
}

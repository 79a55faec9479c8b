/*
 * Retrofit service for auth endpoints, each passing the access token as a query parameter or form
 * field.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.AuthSMS;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.veltelix.jinbu.util.retrofit.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AuthAPI {

    @GET("auth/walktalk/token")
    Call<ReturnString> getWalkTalkId(@Query("access_token") String accessToken,
                                       @Query("appType") String appType);

    /**
     * Two methods share PUT auth/sms; putTaiwanAuthCodeAPI sends the same fields plus request_id.
     */
    @FormUrlEncoded
    @PUT("auth/sms")
    Call<ReturnBoolean> putAuthSmsInvalidate(@Field("access_token") String accessToken,
                                             @Field("code") String code);

    @FormUrlEncoded
    @PUT("auth/sms")
    Call<ReturnBoolean> putTaiwanAuthCodeAPI(@Field("access_token") String accessToken,
                                             @Field("code") String code,
                                             @Field("request_id") String requestId);

    /**
     * The phone number and brand go as query parameters, so they become part of the request URL.
     */
    @GET("auth/sms")
    Call<AuthSMS> getTaiwanAuthSmsCodeAPI(@Query("access_token") String accessToken,
                                           @Query("phone") String phone,
                                           @Query("brand") String brand);

    /**
     * The access token travels as a query parameter on this GET and comes back as a ReturnString.
     */
    @GET("auth/encrypt/toomics")
    Call<ReturnString> getToomicsToken(@Query("access_token") String access_token);
}

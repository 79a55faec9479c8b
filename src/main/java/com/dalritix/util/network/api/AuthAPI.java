package com.dalritix.util.network.api;

import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.ReturnString;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 휴대폰 인증 (SMS)
 */
public interface AuthAPI {

    /**
     * 휴대폰 인증 문자 인증번호 전송 : ReturnBoolean(Object)
     */
    @GET("auth/sms")
    Call<ReturnBoolean> getAuthSmsCodeAPI(@Query("access_token") String token,
                                          @Query("phone") String phoneNumber);

    /**
     * 휴대폰 인증 문자 서버 인증_응답 : ReturnBoolean(Object)
     */
    @FormUrlEncoded
    @PUT("auth/sms")
    Call<ReturnBoolean> putAuthCodeAPI(@Field("access_token") String token,
                                       @Field("code") String code);

    /**
     * 워크토크 토큰 업데이트 처리 : ReturnString(Object)
     */
    @FormUrlEncoded
    @PUT("auth/walktalk/token")
    Call<ReturnString> putToken(@FieldMap Map<String, String> param);
}

/*
 * Declares the coupon list request: a GET of coupon that sends the user token as the access_token
 * query parameter and parses the reply into Coupon.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Coupon;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CouponAPI {
    /*-----------------------------------------------------------
     * 쿠폰 리스트 가져오기
     * @param access_token : UserToken
     * return Coupon(Object)
     *-----------------------------------------------------------*/
    @GET("coupon")
    Call<Coupon> getCouponList(@Query("access_token") String userToken);
}

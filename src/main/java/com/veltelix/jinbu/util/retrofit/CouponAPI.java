/*
 * Retrofit service that fetches the user's coupons by access token.
 */
package com.veltelix.jinbu.util.retrofit;

import com.dalritix.util.network.model.Coupon;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CouponAPI {


    @GET("coupon")
    Call<Coupon> getMyCoupon(@Query("access_token") String token);
}

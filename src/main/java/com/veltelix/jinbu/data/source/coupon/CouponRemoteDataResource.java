/*
 * Fetches the signed-in user's coupon list with DalriTixApp.token through CouponAPI and maps the
 * Retrofit outcome to the callback. A 2xx response with a non-null body and no error gives
 * onLoaded with the body's result. A non-2xx status, an error field, an empty body or a transport
 * failure gives onFailed.
 */
package com.veltelix.jinbu.data.source.coupon;

import com.dalritix.util.network.model.Coupon;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.CouponAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponRemoteDataResource implements CouponSource {


    @Override
    public void getMyCouponList(final LoadMyCouponListCallback callback, boolean noPager) {
        API.getRetrofit().create(CouponAPI.class).getMyCoupon(DalriTixApp.token)
                .enqueue(new Callback<Coupon>() {
                    @Override
                    public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                        if (!response.isSuccessful()) callback.onFailed();
                        else {
                            Coupon data = response.body();
                            // The result list is forwarded even if null. CouponRepo turns a null
                            // list into onFailed.
                            if (data != null && data.getError() == null) {
                                callback.onLoaded(data.getResult());
                            } else callback.onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<Coupon> call, Throwable t) {
                        // Network or conversion errors are reported as a plain failure, with the
                        // cause discarded.
                        callback.onFailed();
                    }
                });
    }
}

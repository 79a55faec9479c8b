/*
 * Fetches a user's coupon list from the main Retrofit service and turns the asynchronous response
 * into one CallbackListener call. A non-2xx status, a missing body or a transport failure becomes
 * onFailed. A body carrying an error object becomes onError. Otherwise onSuccess receives the
 * body's result. The class is package-private and is created by CouponRepo.
 */
package com.dalritix.util.network.data.source.coupon;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.CouponAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Coupon;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CouponRemoteDataSource implements CouponSource {

    CouponRemoteDataSource() {

    }

    @Override
    public void getMyCouponList(String userId, final CallbackListener<ArrayList<Coupon.Result>> callbackListener) {
        // Uses API.getRetrofit rather than the ad-center instance used for banners, and builds a
        // new CouponAPI proxy on each call.
        API.getRetrofit()
                .create(CouponAPI.class)
                .getCouponList(userId)
                .enqueue(new Callback<Coupon>() {
                    @Override
                    public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }
                        Coupon result = response.body();
                        if (result == null) {
                            callbackListener.onFailed();
                        } else if (result.getError() != null) {
                            callbackListener.onError(result.getError());
                        } else {
                            // The result may be null here; CouponRepo turns a null list into
                            // onFailed.
                            callbackListener.onSuccess(result.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Call<Coupon> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
}

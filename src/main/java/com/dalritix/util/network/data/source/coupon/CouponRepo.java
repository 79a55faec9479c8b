/*
 * Process-wide singleton wrapping CouponRemoteDataSource. It passes a non-null coupon list to the
 * caller's onSuccess and maps a null list or a failure to onFailed.
 */
package com.dalritix.util.network.data.source.coupon;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Coupon;

import java.util.ArrayList;

public class CouponRepo implements CouponSource {

    private static CouponRepo mInstance;
    private CouponRemoteDataSource mCouponRemoteDataSource;

    public static CouponRepo getInstance() {
        if (mInstance == null) {
            mInstance = new CouponRepo();
        }
        return mInstance;
    }

    private CouponRepo() {
        mCouponRemoteDataSource = new CouponRemoteDataSource();
    }

    @Override
    public void getMyCouponList(String userId, final CallbackListener<ArrayList<Coupon.Result>> callbackListener) {
        // This wrapper does not override onError, so server errors reach the wrapper's inherited
        // onError rather than the caller's listener.
        mCouponRemoteDataSource.getMyCouponList(userId, new CallbackListener<ArrayList<Coupon.Result>>() {
            @Override
            public void onSuccess(ArrayList<Coupon.Result> result) {
                // An empty list counts as success here, unlike BannerRepo, which reports an empty
                // list as a failure.
                if (result != null) {
                    callbackListener.onSuccess(result);
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });
    }
}

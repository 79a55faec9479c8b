/*
 * Contract for loading the user's coupons, with a callback that reports either the list or a
 * failure.
 */
package com.veltelix.jinbu.data.source.coupon;

import com.dalritix.util.network.model.Coupon;

import java.util.ArrayList;

public interface CouponSource {
    // Request Callbacks
    interface LoadMyCouponListCallback {
        void onLoaded(ArrayList<Coupon.Result> couponToonList);

        void onFailed();
    }

    void getMyCouponList(LoadMyCouponListCallback callback, boolean isEmpty);
}

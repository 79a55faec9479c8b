/*
 * Contract for looking up a user's coupons by user id, with the results reported through a
 * CallbackListener.
 */
package com.dalritix.util.network.data.source.coupon;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Coupon;

import java.util.ArrayList;

public interface CouponSource {
    void getMyCouponList(String userId, CallbackListener<ArrayList<Coupon.Result>> callbackListener);
}

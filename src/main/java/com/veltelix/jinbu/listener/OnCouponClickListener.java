/*
 * Coupon click callback that receives the tapped coupon result.
 */
package com.veltelix.jinbu.listener;

import com.dalritix.util.network.model.Coupon;

public interface OnCouponClickListener {
    void onClickCoupon(Coupon.Result result);
}

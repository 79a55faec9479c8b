/*
 * Singleton wrapper over CouponRemoteDataResource that keeps the last non-null coupon list it
 * received. Every call still goes to the network. The field is only overwritten on success, so a
 * failed load leaves the previous list in place.
 */
package com.veltelix.jinbu.data.source.coupon;

import com.dalritix.util.network.model.Coupon;

import java.util.ArrayList;

/**
 * {@link CouponSource}
 */
public class CouponRepo implements CouponSource {
    private static CouponRepo mInstance;

    /**
     * Most recent non-null list from the server. It stays null until the first successful load.
     */
    private ArrayList<Coupon.Result> mCachingCouponList;
    private CouponRemoteDataResource mCouponRemoteDataResource;

    public static CouponRepo getInstance() {
        if (mInstance == null) mInstance = new CouponRepo();
        return mInstance;
    }

    private CouponRepo() {
        mCouponRemoteDataResource = new CouponRemoteDataResource();
    }

    @Override
    public void getMyCouponList(final LoadMyCouponListCallback callback, boolean noPager) {
        mCouponRemoteDataResource.getMyCouponList(new LoadMyCouponListCallback() {
            @Override
            public void onLoaded(ArrayList<Coupon.Result> couponToonList) {
                // A null list becomes onFailed, so callers of this repo never receive null in
                // onLoaded.
                if(couponToonList != null) {
                    mCachingCouponList = couponToonList;
                    callback.onLoaded(mCachingCouponList);
                }
                else callback.onFailed();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        }, noPager);
    }
}

/*
 * Declares the contract between the coupon fragment and its presenter. The View side toggles the
 * list and empty states and plays winner animations. The Presenter side loads coupons and winners
 * and handles button clicks.
 */
package com.veltelix.jinbu.view.main.coupon;

import com.veltelix.jinbu.adapter.contract.MyCouponAdapterContract;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import java.util.ArrayList;

public interface CouponContract {

    interface View {
        void pullToRefreshEnd();
        void showReviewDialog();

        void visibleMyCouponList();         // Show RecyclerView, Hide EmptyView
        void invisibleMyCouponList();       // Hide RecyclerView, Show EmptyView

        void moveRaffleActivity();
        void startWinnerListAnim(ArrayList<RaffleWinner.Result> data);
        void moveShopTab();
    }

    interface Presenter {
        void attachView(View view);
        void setCouponAdapterModel(MyCouponAdapterContract.Model model);
        void setCouponAdapterView(MyCouponAdapterContract.View view);
        void checkReviewDialog();

        /**
         * The fragment passes true from pull-to-refresh and false from onResume.
         */
        void loadCoupon(boolean isPull);
        void loadWinnerList();

        void onClickGoRaffleBtn();
        void onClickGoShopBtn();
    }


}

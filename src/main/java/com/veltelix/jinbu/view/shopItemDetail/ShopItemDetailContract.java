/*
 * Defines the two sides of the shop item detail screen: the View methods the presenter calls to
 * update the screen, and the Presenter methods the activity calls to load data and handle a buy
 * tap.
 */
package com.veltelix.jinbu.view.shopItemDetail;

import com.veltelix.jinbu.util.retrofit.model.ShopItemInfo;

public interface ShopItemDetailContract {
    interface View {

        void setShopItemInfo(ShopItemInfo.Result data);
        void setBuyBtnEnabled();
        void setBuyBtnDisabled();
        void showProgress();
        void hideProgress();
    }

    interface Presenter {

        void attachView(View view);
        void loadIntentData();
        void loadItemDetailData();
        void loadBuyBtnStatus();
        void onClickBuyBtn();
    }
}

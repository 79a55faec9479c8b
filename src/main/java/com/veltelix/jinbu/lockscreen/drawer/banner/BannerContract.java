/*
 * Defines the drawer banner screen's two sides: the view exposes the screens a banner can lead to,
 * plus show, hide, ready and indicator callbacks, while the presenter loads banners into an
 * adapter it is given and records which banner position was viewed.
 */
package com.veltelix.jinbu.lockscreen.drawer.banner;

import com.veltelix.jinbu.adapter.contract.BannerAdapterContract;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

public interface BannerContract {

    interface View {
        void goFaqActivity();
        void goInviteActivity();
        void goWebViewOutLink(String url);
        void onBannerReady();
        void goWebView(String url);
        void moveShopItemActivity(String itemId, int position);
        void moveShopGoodsListActivity(ShopCategoryInfo.Category categoryInfo, int position);
        void goRaffleActivity();
        void goShopFragment();
        void goOfferWallActivity();
        void goMoviGameActivity();
        void goInbodyHowToUseActivity();
        void showBanner();
        void hideBanner();
        void notifyCircleIndicator();
    }

    interface Presenter {
        void attachView(View view);
        void detachView();
        /**
         * BannerFragment passes its adapter to both setters before calling loadBanner.
         */
        void setBannerAdapterView(BannerAdapterContract.View adapterView);
        void setBannerAdapterModel(BannerAdapterContract.Model adapterModel);
        void loadBanner(String extraData);
        int getBannerListSize();
        void viewBanner(int position);
    }
}

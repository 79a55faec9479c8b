/*
 * Defines how the drawer banner screen and its presenter talk. The view takes display callbacks
 * and one navigation method per banner target. The presenter takes lifecycle, loading,
 * view-logging and adapter wiring calls.
 */
package com.veltelix.jinbu.lockscreen.drawer.banner;

import com.veltelix.jinbu.adapter.contract.BannerAdapterContract;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

public interface DrawerBannerContract {

    /**
     * Display callbacks come first: indicator refresh, show, hide and ready. The navigation
     * methods follow, one per banner destination.
     */
    interface View{
        void notifyCircleIndicator();
        void showBanner();
        void hideBanner();
        void onBannerReady();

        void goWebView(String url);
        void goWebViewOutLink(String url);
        void goInviteActivity();
        void goInbodyHowToUseActivity();
        void goFaqActivity();
        void goOfferWallActivity();
        void goRaffleActivity();
        void goMoviGameActivity();
        void moveShopItemActivity(String goods_id, int position);
        void moveShopGoodsListActivity(ShopCategoryInfo.Category category, int position);
        void goShopFragment();
    }

    /**
     * attachView comes first, and both adapter setters must run before loadBanner or
     * getBannerListSize.
     */
    interface Presenter {
        void attachView(DrawerBannerContract.View view);
        void loadBanner(String type);
        void viewBanner(int position);
        void detachView();
        void setBannerAdapterModel(BannerAdapterContract.Model model);
        void setBannerAdapterView(BannerAdapterContract.View view);
        int getBannerListSize();
    }
}

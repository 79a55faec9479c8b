/*
 * Defines the two sides of the shop screen's view–presenter split. The presenter takes the screen
 * and its banner, best-product and category adapters, loads the shop data and handles taps. The
 * view turns the presenter's results into navigation: a best-goods list, a product page, a
 * category, a browser link or a banner target. ShopFragment calls attachView and the adapter
 * setters before loadShopDatas.
 */
package com.veltelix.jinbu.view.main.shop;

import android.content.Intent;

import com.veltelix.jinbu.adapter.contract.BannerAdapterContract;
import com.veltelix.jinbu.adapter.contract.BestProductAdapterHContract;
import com.veltelix.jinbu.adapter.contract.CategoryAdapterContract;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public interface ShopContract {
    public interface View {
        void notifyCircleIndicator();

        void moveBestMoreActivity(ArrayList<ShopCategoryInfo.BestGoods> mBestGoods);

        void moveBestProductItemActivity (ShopCategoryInfo.BestGoods bestGoods);

        void moveWalkTalkAppInShopping(Intent intent);

        void moveCategoryActivity(ShopCategoryInfo.Category category);

        void moveWebview(String url);

        /**
         * link is routed by its prefix, and in ShopFragment a linkType of 0 sends http links to an
         * external app.
         */
        void onClickBanner(String link, int linkType);
    }

    public interface Presenter {
        void attachView(View view);

        void loadShopDatas();

        void setBannerAdapterView(BannerAdapterContract.View adapterViewBanner);

        void setBannerAdapterModel(BannerAdapterContract.Model adapterModelBanner);

        void setBastProductAdapterHView(BestProductAdapterHContract.View adapterViewBestProductH);

        void setBastProductAdapterHModel(BestProductAdapterHContract.Model adapterModelBestProductH);

        void setCategoryAdapterView (CategoryAdapterContract.View adapterView);

        void setCategoryAdapterModel (CategoryAdapterContract.Model adapterModel);

        void onClickBestMoreBtn();

        void showBanner(int index);

        void onClickWalkTalkBtn();

        void shopAdLog();
    }
}

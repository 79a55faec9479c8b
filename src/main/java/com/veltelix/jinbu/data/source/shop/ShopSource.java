/*
 * Contract for shop data: category screen data, single item detail and purchase posting. Each is
 * answered asynchronously through its own callback interface.
 */
package com.veltelix.jinbu.data.source.shop;

import com.veltelix.jinbu.util.retrofit.model.Banners;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.veltelix.jinbu.util.retrofit.model.ShopItemInfo;

import java.util.ArrayList;
import java.util.Map;

public interface ShopSource {
    void getShopCategory(LoadGetShopCategoryCallback loadGetShopCategoryCallback);

    void getShopDetailItem(String productId, LoadGetShopDetailItemCallback loadGetShopDetailItemCallback);

    void postShopItemPurchase(Map<String, String> shopItemPurchase, LoadPostShopItemPurchase loadPostShopItemPurchase);

    /**
     * One category request answers three separate sections, each with a loaded and a failed
     * method. The shown implementations call exactly one method of each pair per request.
     */
    interface LoadGetShopCategoryCallback{
        void onLoadedBanner(ArrayList<Banners> data);
        void onFailedLoadBanner();

        void onLoadedBestProduct(ArrayList<ShopCategoryInfo.BestGoods> data);
        void onFailedLoadBestProduct();

        void onLoadedCategory(ShopCategoryInfo data);
        void onFailedLoadCategory();
    }

    interface LoadGetShopDetailItemCallback{
        void onLoadShopItem(ShopItemInfo.Result data);
        void onFailedShopItem();
    }

    /**
     * onFailed receives the server's Error when the server rejected the purchase, and null when
     * the request itself failed or returned no body.
     */
    interface LoadPostShopItemPurchase{
        void onLoaded();
        void onFailed(com.veltelix.jinbu.util.retrofit.model.Error error);
    }
}

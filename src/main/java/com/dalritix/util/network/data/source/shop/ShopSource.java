/*
 * Contract for the three shop operations, each reporting through a CallbackListener. Both the
 * remote source and the forwarding repository implement it, so a caller holding a ShopSource can
 * use either one.
 */
package com.dalritix.util.network.data.source.shop;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ShopCategoryInfo;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.ShopItemPurchase;

import java.util.Map;

public interface ShopSource {

    void getShopCategory(String contentType, CallbackListener<ShopCategoryInfo> callbackListener);
    /**
     * Implementations forward these two strings in this order, though they name the parameters
     * differently.
     */
    void getShopDetailItem(String shopId, String itemId, CallbackListener<ShopItemInfo.Result> callback);
    void postShopItemPurchase(String shopId, Map<String, String> request, CallbackListener<ShopItemPurchase> callback);
}

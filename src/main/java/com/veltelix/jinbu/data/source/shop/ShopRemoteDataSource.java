/*
 * Calls the shop endpoints through ShopAPI, with every request carrying DalriTixApp.token, and
 * turns each outcome into callbacks. A response counts as success only when HTTP succeeds, the
 * body is non-null and its getError() is null. Every other outcome, including a transport failure,
 * goes to a failure callback. The category request splits one ShopCategoryInfo into three results:
 * banners, best goods and categories. On success it also updates the app-wide
 * DalriTixApp.ENABLED_SHOPPING flag.
 */
package com.veltelix.jinbu.data.source.shop;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.ShopAPI;
import com.veltelix.jinbu.util.retrofit.model.Banners;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.veltelix.jinbu.util.retrofit.model.ShopItemInfo;
import com.veltelix.jinbu.util.retrofit.model.ShopItemPurchase;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopRemoteDataSource implements ShopSource{

    @Override
    public void getShopCategory(final LoadGetShopCategoryCallback loadGetShopCategoryCallback) {
        // The token is read from DalriTixApp at call time, not when the source was created.
        API.getRetrofit().create(ShopAPI.class).getShopCategory(DalriTixApp.token).enqueue(new Callback<ShopCategoryInfo>() {
            @Override
            public void onResponse(Call<ShopCategoryInfo> call, Response<ShopCategoryInfo> response) {
                // Every failure path of this request calls all three failure callbacks in the same
                // order: banner, best product, category. A listener tracking the three sections
                // therefore sees each one resolved once per request.
                if (!response.isSuccessful()) {
                    loadGetShopCategoryCallback.onFailedLoadBanner();
                    loadGetShopCategoryCallback.onFailedLoadBestProduct();
                    loadGetShopCategoryCallback.onFailedLoadCategory();
                    return;
                }

                ShopCategoryInfo shopCategoryInfo = response.body();

                if (shopCategoryInfo == null) {
                    loadGetShopCategoryCallback.onFailedLoadBanner();
                    loadGetShopCategoryCallback.onFailedLoadBestProduct();
                    loadGetShopCategoryCallback.onFailedLoadCategory();
                    return;
                }

                // An error object in the body counts as failure even when the HTTP status was
                // successful.
                if(shopCategoryInfo.getError() == null) {
                    ArrayList<Banners> arrayListBanner = shopCategoryInfo.getBanners();
                    ArrayList<ShopCategoryInfo.BestGoods> arrayListBestProduct = shopCategoryInfo.getBestGoods();

                    // The shopping-enabled flag is set before any loaded callback runs, so
                    // listeners already see the new value; on any failure path the flag keeps its
                    // previous value.
                    DalriTixApp.ENABLED_SHOPPING = shopCategoryInfo.isOpen();

                    // The lists are handed on as returned by the getters, and ShopRepo treats a
                    // null list as that section's failure.
                    loadGetShopCategoryCallback.onLoadedBanner(arrayListBanner);
                    loadGetShopCategoryCallback.onLoadedBestProduct(arrayListBestProduct);
                    loadGetShopCategoryCallback.onLoadedCategory(shopCategoryInfo);
                } else {
                    loadGetShopCategoryCallback.onFailedLoadBanner();
                    loadGetShopCategoryCallback.onFailedLoadBestProduct();
                    loadGetShopCategoryCallback.onFailedLoadCategory();
                }
            }

            @Override
            public void onFailure(Call<ShopCategoryInfo> call, Throwable t) {
                loadGetShopCategoryCallback.onFailedLoadBanner();
                loadGetShopCategoryCallback.onFailedLoadBestProduct();
                loadGetShopCategoryCallback.onFailedLoadCategory();
            }
        });
    }

    @Override
    public void getShopDetailItem(String productId, final LoadGetShopDetailItemCallback loadGetShopDetailItemCallback) {
        // productId is passed through unchecked.
        API.getRetrofit().create(ShopAPI.class).getShopItemDetail(DalriTixApp.token, productId).enqueue(new Callback<ShopItemInfo>() {
            @Override
            public void onResponse(Call<ShopItemInfo> call, Response<ShopItemInfo> response) {
                if (!response.isSuccessful()) {
                    loadGetShopDetailItemCallback.onFailedShopItem();
                    return;
                }

                ShopItemInfo data = response.body();

                if (data == null) {
                    loadGetShopDetailItemCallback.onFailedShopItem();
                    return;
                }

                if(data.getError() == null) {
                    // Only the inner result reaches the caller, not the wrapper with its error
                    // field.
                    loadGetShopDetailItemCallback.onLoadShopItem(data.getResult());
                } else {
                    loadGetShopDetailItemCallback.onFailedShopItem();
                }
            }

            @Override
            public void onFailure(Call<ShopItemInfo> call, Throwable t) {
                loadGetShopDetailItemCallback.onFailedShopItem();
            }
        });
    }

    @Override
    public void postShopItemPurchase(Map<String, String> shopItemPurchase, final LoadPostShopItemPurchase loadPostShopItemPurchase) {
        // The purchase fields map is sent as given, alongside the token passed separately.
        API.getRetrofit().create(ShopAPI.class).postShopItemPurchase(DalriTixApp.token, shopItemPurchase).enqueue(new Callback<ShopItemPurchase>() {
            @Override
            public void onResponse(Call<ShopItemPurchase> call, Response<ShopItemPurchase> response) {
                if (!response.isSuccessful()) {
                    // Transport, HTTP and empty-body failures report a null Error. A server-side
                    // rejection instead carries data.getError(), which lets the listener tell the
                    // two apart.
                    loadPostShopItemPurchase.onFailed(null);
                    return;
                }

                ShopItemPurchase data = response.body();

                if (data == null) {
                    loadPostShopItemPurchase.onFailed(null);
                    return;
                }

                if(data.getError() == null) {
                    loadPostShopItemPurchase.onLoaded();
                } else {
                    loadPostShopItemPurchase.onFailed(data.getError());
                }

            }

            @Override
            public void onFailure(Call<ShopItemPurchase> call, Throwable t) {
                loadPostShopItemPurchase.onFailed(null);
            }
        });
    }
}

/*
 * Sends the shop's category, item-detail and purchase requests through the shared Retrofit client,
 * and turns each reply into one of three callback outcomes. All three methods follow one pattern.
 * A non-2xx status, a transport or parse failure, or a missing body gives onFailed. A body
 * carrying an error object gives onError with that object. Anything else gives onSuccess. The
 * detail request differs: it hands on only the Result part of its body, and does not check that
 * part for null.
 */
package com.dalritix.util.network.data.source.shop;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.ShopAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ShopCategoryInfo;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.ShopItemPurchase;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShopRemoteDataSource implements ShopSource {

    ShopRemoteDataSource() {}

    @Override
    public void getShopCategory(String contentType, final CallbackListener<ShopCategoryInfo> callbackListener) {
        // Asynchronous: the method returns right after enqueueing, and the listener runs later.
        API.getRetrofit().create(ShopAPI.class).getShopCategory(contentType).enqueue(new Callback<ShopCategoryInfo>() {
            @Override
            public void onResponse(Call<ShopCategoryInfo> call, Response<ShopCategoryInfo> response) {
                // The early return means a failed status never inspects the body and never
                // produces a second callback.
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                ShopCategoryInfo item = response.body();
                if (item == null) {
                    callbackListener.onFailed();
                } else if (item.getError() != null) {
                    callbackListener.onError(item.getError());
                } else {
                    callbackListener.onSuccess(item);
                }
            }

            @Override
            public void onFailure(Call<ShopCategoryInfo> call, Throwable t) {
                // Retrofit reaches onFailure for network errors and for bodies the converter could
                // not parse. Neither case ever reaches onError.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getShopDetailItem(String contentType, String id, final CallbackListener<ShopItemInfo.Result> callback) {
        // The two strings are handed to getShopItemDetail in the order received. ShopSource calls
        // them shopId and itemId, while this class calls them contentType and id.
        API.getRetrofit().create(ShopAPI.class).getShopItemDetail(contentType, id).enqueue(new Callback<ShopItemInfo>() {
            @Override
            public void onResponse(Call<ShopItemInfo> call, Response<ShopItemInfo> response) {
                if(!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }
                ShopItemInfo item = response.body();
                if (item == null) {
                    callback.onFailed();
                }else if(item.getError() != null) {
                    callback.onError(item.getError());
                } else {
                    // Only the nested result travels onward, and the wrapper is discarded here.
                    // ShopRepo checks this value for null before it reaches the caller.
                    callback.onSuccess(item.getResult());
                }
            }

            @Override
            public void onFailure(Call<ShopItemInfo> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    @Override
    public void postShopItemPurchase(String id, Map<String, String> request, final CallbackListener<ShopItemPurchase> callback) {
        // The request map goes to postShopItemPurchase unchanged, together with the id. Nothing
        // here checks its keys or values.
        API.getRetrofit().create(ShopAPI.class).postShopItemPurchase(id, request).enqueue(new Callback<ShopItemPurchase>() {
            @Override
            public void onResponse(Call<ShopItemPurchase> call, Response<ShopItemPurchase> response) {
                if(!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }
                ShopItemPurchase item = response.body();
                if (item == null) {
                    callback.onFailed();
                } else if(item.getError() != null) {
                    // A purchase rejected inside a 2xx body comes back as onError. A rejected HTTP
                    // status comes back as onFailed instead.
                    callback.onError(item.getError());
                } else {
                    callback.onSuccess(item);
                }
            }

            @Override
            public void onFailure(Call<ShopItemPurchase> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
}

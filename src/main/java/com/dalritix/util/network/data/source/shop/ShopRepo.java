/*
 * Forwards shop requests to the remote source through a process-wide instance. Each caller's
 * listener is wrapped in one that checks the success value for null again and turns null into
 * onFailed. As a result, callers receive onSuccess only with a non-null object. No results are
 * cached; every call reaches the network.
 */
package com.dalritix.util.network.data.source.shop;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ShopCategoryInfo;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.ShopItemPurchase;

import java.util.Map;

public class ShopRepo implements ShopSource {

    /**
     * Lazily created shared instance. It holds only the remote source, so keeping it costs nothing
     * beyond that object.
     */
    private static ShopRepo mInstance = null;

    public static ShopRepo getInstance() {
        if(mInstance == null) {
            mInstance = new ShopRepo();
        }
        return mInstance;
    }

    private ShopRemoteDataSource mShopRemoteDataSource;

    /**
     * Each instance builds its own remote source. Since that source keeps no state, separate
     * instances behave the same.
     */
    public ShopRepo() {
        mShopRemoteDataSource = new ShopRemoteDataSource();
    }

    @Override
    public void getShopCategory(String contentType, final CallbackListener<ShopCategoryInfo> callbackListener) {
        mShopRemoteDataSource.getShopCategory(contentType, new CallbackListener<ShopCategoryInfo>() {
            @Override
            public void onSuccess(final ShopCategoryInfo item) {
                // The remote source already drops a null category body to onFailed, so this branch
                // catches null only from other ShopRemoteDataSource behaviour.
                if (item == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(item);
                }
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }

            @Override
            public void onFailed() {
                // Failures pass through as they are, so the caller cannot tell a bad status from a
                // network error.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getShopDetailItem(String contentType, String id, final CallbackListener<ShopItemInfo.Result> callback) {
        mShopRemoteDataSource.getShopDetailItem(contentType, id, new CallbackListener<ShopItemInfo.Result>() {
            @Override
            public void onSuccess(ShopItemInfo.Result item) {
                // This check does matter for detail requests. The remote source passes on
                // getResult() without a null check, so a body with no result ends here as
                // onFailed.
                if (item != null) {
                    callback.onSuccess(item);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                // The server's error object reaches the caller unchanged.
                callback.onError(error);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    @Override
    public void postShopItemPurchase(String id, Map<String, String> request, final CallbackListener<ShopItemPurchase> callback) {
        mShopRemoteDataSource.postShopItemPurchase(id, request, new CallbackListener<ShopItemPurchase>() {
            @Override
            public void onSuccess(ShopItemPurchase item) {
                // A null purchase body is already failed by the remote source, so this guard is a
                // second line of the same rule.
                if (item != null) {
                    callback.onSuccess(item);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callback.onError(error);
            }

            @Override
            public void onFailed() {
                // Network, status and empty-body failures all arrive here as one onFailed.
                callback.onFailed();
            }
        });
    }
}

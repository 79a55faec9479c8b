/*
 * Singleton shop repository that caches the category screen data in memory and otherwise delegates
 * to ShopRemoteDataSource. Category requests are served from the three cached fields when the
 * shopping-data cache key in RepositoryCacheUtil has not expired and all three fields are filled.
 * Otherwise the data is fetched remotely, and each part is stored as it arrives. Item detail and
 * purchase requests go straight through with no caching.
 */
package com.veltelix.jinbu.data.source.shop;

import com.veltelix.jinbu.data.RepositoryCacheUtil;
import com.veltelix.jinbu.util.retrofit.model.Banners;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;
import java.util.Map;

public class ShopRepo implements ShopSource{
    /**
     * The three cache fields are filled independently by the remote callbacks, so one can be set
     * while another is still null; a cache hit needs all three.
     */
    private ShopCategoryInfo mCachingCategoryinfo;
    private ArrayList<Banners> mCachingBannerList;
    private ArrayList<ShopCategoryInfo.BestGoods> mCachingBestProductList;

    private ShopRemoteDataSource mShopRemoteDataSource;
    private static ShopRepo mInstance;
    public static ShopRepo getInstance() {
        if (mInstance == null) {
            mInstance = new ShopRepo();
        }
        return mInstance;
    }

    private ShopRepo() {
        mShopRemoteDataSource = new ShopRemoteDataSource();
    }

    @Override
    public void getShopCategory(final LoadGetShopCategoryCallback loadGetShopCategoryCallback) {
        // For example, if banners and best goods were cached but the category result had no
        // categories, this check fails. The whole request then goes to the network, and each
        // cached list is replaced only when its new value is non-null.
        if(!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_SHOPPING_DATA_LIST) && mCachingBannerList != null && mCachingBestProductList != null && mCachingCategoryinfo != null) {
            // Cache hits are delivered synchronously inside this call, while misses arrive later
            // from the enqueued network callback.
            loadGetShopCategoryCallback.onLoadedBanner(mCachingBannerList);
            loadGetShopCategoryCallback.onLoadedBestProduct(mCachingBestProductList);
            loadGetShopCategoryCallback.onLoadedCategory(mCachingCategoryinfo);
        } else {
            mShopRemoteDataSource.getShopCategory(new LoadGetShopCategoryCallback() {
                @Override
                public void onLoadedBanner(ArrayList<Banners> data) {
                    // A null list is reported as that section's failure and leaves the previously
                    // cached list in place.
                    if(data != null) {
                        mCachingBannerList = data;
                        loadGetShopCategoryCallback.onLoadedBanner(data);
                    } else {
                        loadGetShopCategoryCallback.onFailedLoadBanner();
                    }
                }

                @Override
                public void onFailedLoadBanner() {
                    loadGetShopCategoryCallback.onFailedLoadBanner();
                }

                @Override
                public void onLoadedBestProduct(ArrayList<ShopCategoryInfo.BestGoods> data) {
                    if(data != null) {
                        mCachingBestProductList = data;
                        loadGetShopCategoryCallback.onLoadedBestProduct(mCachingBestProductList);
                    } else {
                        loadGetShopCategoryCallback.onFailedLoadBestProduct();
                    }
                }

                @Override
                public void onFailedLoadBestProduct() {
                    loadGetShopCategoryCallback.onFailedLoadBestProduct();
                }

                @Override
                public void onLoadedCategory(ShopCategoryInfo data) {
                    ShopCategoryInfo shopCategoryInfo = data;

                    // A result without categories counts as failure and is not cached. data itself
                    // is not null-checked; the remote source calls this only after its own null
                    // check on the body.
                    if(shopCategoryInfo.getCategories() != null) {
                        mCachingCategoryinfo = shopCategoryInfo;
                        loadGetShopCategoryCallback.onLoadedCategory(data);
                    } else {
                        loadGetShopCategoryCallback.onFailedLoadCategory();
                    }
                }

                @Override
                public void onFailedLoadCategory() {
                    loadGetShopCategoryCallback.onFailedLoadCategory();
                }
            });
        }
    }

    @Override
    public void getShopDetailItem(String productId, LoadGetShopDetailItemCallback loadGetShopDetailItemCallback) {
        // Detail and purchase calls bypass the cache and reach the network every time.
        mShopRemoteDataSource.getShopDetailItem(productId, loadGetShopDetailItemCallback);
    }

    @Override
    public void postShopItemPurchase(Map<String, String> shopItemPurchase, LoadPostShopItemPurchase loadPostShopItemPurchase) {
        mShopRemoteDataSource.postShopItemPurchase(shopItemPurchase, loadPostShopItemPurchase);
    }
}

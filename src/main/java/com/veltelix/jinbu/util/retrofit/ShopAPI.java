/*
 * Declares the shop calls: three GETs for the category list, a brand goods list and one item's
 * detail, and a form-encoded POST that returns a ShopItemPurchase.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.BrandInfo;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;
import com.veltelix.jinbu.util.retrofit.model.ShopItemInfo;
import com.veltelix.jinbu.util.retrofit.model.ShopItemPurchase;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ShopAPI {
    @GET("shop/category")
    Call<ShopCategoryInfo> getShopCategory(@Query("access_token") String accessToken);

    /**
     * Each map entry becomes one query parameter, so the token and every other key come from the
     * caller.
     */
    @GET("shop/list")
    Call<BrandInfo> getBrandGoodsList(@QueryMap Map<String, String> params);

    /**
     * The unitId argument is sent under the query name goodsId.
     */
    @GET("shop/detail")
    Call<ShopItemInfo> getShopItemDetail(@Query("access_token") String accessToken, @Query("goodsId") String unitId);

    /**
     * access_token is written as its own form field and the map entries follow it, so a map key
     * named access_token would be sent a second time.
     */
    @FormUrlEncoded
    @POST("shop")
    Call<ShopItemPurchase> postShopItemPurchase(@Field("access_token") String accessToken, @FieldMap Map<String, String> params);
}

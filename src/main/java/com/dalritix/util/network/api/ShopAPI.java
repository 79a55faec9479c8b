package com.dalritix.util.network.api;

import com.dalritix.util.network.model.BrandInfo;
import com.dalritix.util.network.model.ShopCategoryInfo;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.ShopItemPurchase;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 샵 API
 *
 */
public interface ShopAPI {

    /**
     * 아이템 디테일 정보 가져오기
     * @return ShopItemInfo
     *
     */
    @GET("shop/detail")
    Call<ShopItemInfo> getShopItemDetail(@Query("access_token") String access_token,
                                         @Query("goodsId") String goods_id);



    /**
     * 카테고리 아이템 리스트 정보 가져오기
     * @return BrandInfo
     *
     */
    @GET("shop/list")
    Call<BrandInfo> getBrandGoodsList(@QueryMap Map<String, String> param);

    /***
     * shop 구매 후 전송 데이터
     */
    @FormUrlEncoded
    @POST("shop")
    Call<ShopItemPurchase> postShopItemPurchase(@Field("access_token") String access_token, @FieldMap Map<String, String> param);


    /**
     * 카테고리 전체 리스트 가져오기
     * @return ShopCategoryInfo
     *
     */
    @GET("shop/category")
    Call<ShopCategoryInfo> getShopCategory(@Query("access_token") String access_token);


    /**
     * 검색 API
     * @return ShopCategoryInfo
     *
     */
    @GET("shop/category/search")
    Call<ShopCategoryInfo> getSearchCategory(@Query("access_token") String access_token, @Query("title") String title);




}

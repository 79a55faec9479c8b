/*
 * Models the JSON reply for a shop screen: an open flag, a category list whose entries nest brand
 * lists, goods entries, banners, one ad, an exchange rate and an error. Gson maps each field from
 * its @SerializedName key and Lombok @Data adds the accessors. The nested types are inner classes,
 * so each of their instances belongs to an enclosing ShopCategoryInfo.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ShopCategoryInfo implements Serializable {
    /**
     * Fixed UIDs let Java serialization read back stored instances, and changing one makes
     * previously serialized data fail to load.
     */
    private static final long serialVersionUID = -4705430990306299L;

    /**
     * Lombok names the getter isOpen() and the setter setOpen(boolean), not getIsOpen.
     */
    @SerializedName("isOpen")
    private boolean isOpen;

    @SerializedName("result")
    private ArrayList<Category> result;

    @SerializedName("bestGoods")
    private ArrayList<BestGoods> bestGoods;

    @SerializedName("banners")
    private ArrayList<Banners> banners;

    @SerializedName("shopAd")
    private ShopAd shopAd;

    /**
     * This is boxed, so a missing key leaves it null, and unboxing it into an int without a null
     * check throws NullPointerException.
     */
    @SerializedName("exchangeRate")
    private Integer exchangeRate;

    @SerializedName("error")
    private Error error;

    /**
     * Lombok generates no getCategory because no field has that name. This returns a new, empty
     * Category on each call, bound to this instance with all fields null, and never an element of
     * result.
     */
    public Category getCategory() {
        return new Category();
    }

    @Data
    public class Category implements Serializable {
        private static final long serialVersionUID = -8034725487724724508L;

        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("affiliates")
        private ArrayList<BrandInfo> affiliates;

        @SerializedName("url")
        private String url;
    }

    @Data
    public class BrandInfo implements Serializable {
        private static final long serialVersionUID = -8440062006352392941L;

        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("imageUrl")
        private String imageUrl;
    }

    @Data
    public class BestGoods implements Serializable {
        private static final long serialVersionUID = 4045607608583936748L;

        @SerializedName("goodsId")
        private String goodsId;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("price")
        private String price;

        @SerializedName("affiliate")
        private String affiliate;

        @SerializedName("title")
        private String title;

        @SerializedName("type")
        private String type;
    }

    @Data
    public class Banners implements Serializable{
        private static final long serialVersionUID = -2680494324942823385L;

        @SerializedName("type")
        private String type;

        @SerializedName("url")
        private String url;

        @SerializedName("imageUrl")
        private String imageUrl;
    }

    @Data
    public class ShopAd implements Serializable {
        private static final long serialVersionUID = 5267484415853417591L;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("name")
        private String name;

        @SerializedName("url")
        private String url;
    }

}

/*
 * Describes the JSON reply of a shop-category request as Gson-mapped fields, with Lombok
 * generating accessors, equals, hashCode and toString for the outer class and each nested type.
 * Top-level lists of categories, best goods and banners sit beside an ad, an exchange rate string
 * and an error object, and each category in turn holds its affiliated brands. The nested types are
 * inner classes, so each of their instances belongs to a ShopCategoryInfo.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ShopCategoryInfo implements Serializable {
    private static final long serialVersionUID = -4705430990306299L;

    /**
     * For a boolean named this way Lombok generates the getter isOpen() and the setter setOpen().
     */
    @SerializedName("isOpen")
    private boolean isOpen;
    /**
     * The JSON key "result" fills this list, so Lombok's accessors for it are getCategories and
     * setCategories.
     */
    @SerializedName("result")
    private ArrayList<Category> categories;
    @SerializedName("bestGoods")
    private ArrayList<BestGoods> bestGoods;
    @SerializedName("banners")
    private ArrayList<Banners> banners;
    @SerializedName("shopAd")
    private ShopAd shopAd;
    @SerializedName("exchangeRate")
    private String exchangeRate;
    @SerializedName("error")
    private java.lang.Error error;

    /**
     * Returns a fresh, empty Category tied to this instance rather than an element of categories,
     * and it does not clash with getCategories.
     */
    public Category getCategory(){
        return new Category();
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
    public class Category implements Serializable{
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

        /**
         * With no annotation here, Gson matches the JSON key "type" by the field name.
         */
        private String type;
    }

    @Data
    public class BestGoods implements Serializable{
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
    public class ShopAd implements Serializable{
        private static final long serialVersionUID = 2060682607300479553L;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("name")
        private String name;

        @SerializedName("url")
        private String url;

        @SerializedName("id")
        private String id;
    }
}

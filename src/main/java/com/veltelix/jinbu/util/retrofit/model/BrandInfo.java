/*
 * Gson-mapped response holding a list of goods and an error field, with GoodsInfo as the record
 * for each item. Lombok @Data generates accessors, equals, hashCode and toString for both classes.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class BrandInfo {
    @SerializedName("result")
    private ArrayList<GoodsInfo> result;

    @SerializedName("error")
    private java.lang.Error error;

    @Data
    public static class GoodsInfo {
        @SerializedName("title")
        private String title;
        @SerializedName("goodsId")
        private String goodsId;
        @SerializedName("price")
        private String price;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("category")
        private String category;
        @SerializedName("affiliate")
        private String affiliate;

        private int headerType;

        private String brandName;
    }

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;
}

/*
 * Gson model of a goods response: "result" fills a list of GoodsInfo and "error" fills a
 * java.lang.Error. Lombok @Data adds accessors to the outer and nested class.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class BrandInfo {

    /**
     * Two distinct int constants, 1 and 2, that callers can compare against.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;

    @SerializedName("result")
    private ArrayList<GoodsInfo> result;
    @SerializedName("error")
    private java.lang.Error error;
    private GoodsInfo goodsInfo;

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
        @SerializedName("type")
        private String type;
        private int headerType;
        private String brandName;
    }
}

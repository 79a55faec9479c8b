/*
 * Gson model for a shop item reply: the "result" object carries the item's details as strings plus
 * an integer delay, and "error" holds the failure payload, with Lombok @Data generating the
 * accessors.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ShopItemInfo {

    @SerializedName("result")
    private Result result;

    @SerializedName("error")
    private Error error;

    /**
     * Returns a new, empty Result bound to this instance, not the parsed result field, which
     * getResult() returns.
     */
    public Result getResultObj() {
        return new Result();
    }

    @Data
    public class Result {
        @SerializedName("goodsId")
        private String goodsId;

        @SerializedName("category")
        private String category;

        @SerializedName("affiliate")
        private String affiliate;

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("price")
        private String price;

        @SerializedName("validity")
        private String validity;

        @SerializedName("expiredAt")
        private String expiredAt;

        @SerializedName("delay")
        private int delay;


    }

}

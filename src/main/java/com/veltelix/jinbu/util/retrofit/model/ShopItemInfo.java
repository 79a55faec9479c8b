/*
 * Maps the JSON reply for one shop item: a Result holding the item's text, price and validity
 * fields, beside an error object, with Lombok generating accessors and value methods.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ShopItemInfo {
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private java.lang.Error error;

    /**
     * Builds a new empty Result bound to this instance, while getResult is the accessor that
     * returns the parsed one.
     */
    public Result getResultObj(){
        return new Result();
    }

    @Data
    public class Result{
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

        /**
         * Being primitive, this stays 0 when a reply has no "delay" key.
         */
        @SerializedName("delay")
        private int delay;
    }
}

/*
 * Holds the Gson-parsed JSON reply to a shop item purchase, with Lombok generating accessors,
 * equals, hashCode and toString; result and error each stay null when their key is absent.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ShopItemPurchase {
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;


    @Data
    public class Result {
        @SerializedName("pinNo")
        private String pinNo;
        @SerializedName("ctrId")
        private String ctrId;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("affiliate")
        private String affiliate;
        @SerializedName("expiredAt")
        private String expiredAt;
    }
}

/*
 * Gson-mapped coupon response holding a list of Result records and an error field, both classes
 * Serializable. Lombok @Data generates their accessors.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class Coupon implements Serializable {
    private static final long serialVersionUID = 4314518987883524410L;
    @SerializedName("result")
    private ArrayList<Result> result;

    @SerializedName("error")
    private java.lang.Error error;

    /**
     * Result is a non-static inner class, so it needs an enclosing Coupon; each call returns a
     * fresh, empty Result bound to this instance.
     */
    public Result getResultObj() {
        return new Result();
    }

    @Data
    public class Result implements Serializable {
        private static final long serialVersionUID = -8292696897441280517L;
        private int itemType;

        @SerializedName("expiredAt")
        private String expiredAt;
        @SerializedName("pinNo")
        private String pinNo;
        @SerializedName("prize")
        private String prize;
        @SerializedName("status")
        private int status;

        @SerializedName("date")
        private String date;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("affiliate")
        private String affiliate;
        @SerializedName("used")
        private String used;
        @SerializedName("description")
        private String description;
        @SerializedName("id")
        private String id;

        @SerializedName("price")
        private int price;
        @SerializedName("trId")
        private String trId;
        @SerializedName("title")
        private String title;
    }

}

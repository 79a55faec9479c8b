/*
 * Holds a Gson-parsed coupon response: a list of coupon entries plus an error object. Lombok
 * generates accessors, equals, hashCode and toString at both levels, and both levels are
 * Serializable so the whole response can travel as one object.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class Coupon implements Serializable {
    /**
     * Fixed value so that serialized Coupons stay readable after the class is recompiled.
     */
    private static final long serialVersionUID = 4314518987883524410L;

    @SerializedName("result")    private ArrayList<Result> result;
    @SerializedName("error")     private Error error;

    /**
     * Inner, not static: each Result keeps a reference to its enclosing Coupon, and Java
     * serialization writes that reference along with it.
     */
    @Data
    public class Result implements Serializable {
        private static final long serialVersionUID = -8292696897441280517L;

        /**
         * Has no SerializedName, so its JSON key follows Gson's field naming policy.
         */
        private int itemType;

        @SerializedName("expiredAt")    private String expiredAt;
        @SerializedName("pinNo")        private String pinNo;
        @SerializedName("prize")        private String prize;
        @SerializedName("status")       private int status;
        @SerializedName("date")         private String date;
        @SerializedName("imageUrl")     private String imageUrl;
        @SerializedName("affiliate")    private String affiliate;
        @SerializedName("used")         private String used;
        @SerializedName("description")  private String description;
        @SerializedName("id")       private String id;
        @SerializedName("price") private int price;
        @SerializedName("trId") private String trId;
        @SerializedName("title") private String title;
        @SerializedName("remain") private String remain;
        @SerializedName("voucherUrl") private String voucherUrl;
    }

    /**
     * Lets outside callers build a Result tied to this Coupon, since an inner class needs an outer
     * instance.
     */
    public Result getResultObj() {
        return new Result();
    }
}

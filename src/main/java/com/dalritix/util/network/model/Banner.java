/*
 * Gson model of a banner response: Gson fills the "result" array into Result items and "error"
 * into an Error, and Lombok @Data adds accessors, equals, hashCode and toString. Result is an
 * inner class, so each one belongs to a Banner, and getResultObj is how callers create one.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class Banner {

    @SerializedName("result")
    private ArrayList<Result> result;
    @SerializedName("error")
    private Error error;

    @Data
    public class Result {
        @SerializedName("linkType")
        private int linkType = -1;
        @SerializedName("position")
        private String position;
        @SerializedName("stamp")
        private String stamp;
        @SerializedName("id")
        private String id;
        @SerializedName("os")
        private String os;
        @SerializedName("state")
        private String state;
        @SerializedName("name")
        private String name;
        @SerializedName("note")
        private String note;
        @SerializedName("order")
        private int order;
        @SerializedName("startDate")
        private String startDate;
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endDate")
        private String endDate;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("image")
        private String image;
        @SerializedName("url")
        private String url;

        private int drawable;

        private String title;
    }

    /**
     * Result is non-static and needs an enclosing instance, so this returns an empty Result tied
     * to this Banner with every field at its default.
     */
    public Banner.Result getResultObj() {
        return new Banner.Result();
    }

}

/*
 * Gson maps a news response onto this model: a tab section, a list of result entries and an error
 * object, each bound to its JSON key by @SerializedName, with Lombok @Data generating accessors,
 * equals, hashCode and toString.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ZumNews implements Serializable {
    private static final long serialVersionUID = -8719421322638802685L;

    @SerializedName("tab")
    private Tab tab;
    @SerializedName("result")
    private ArrayList<Result> result;
    @SerializedName("error")
    private Error error;

    /**
     * Tab and Result are inner, non-static classes, so each instance holds a reference to its
     * enclosing ZumNews, which serialization carries along too.
     */
    @Data
    public class Tab implements Serializable{
        private static final long serialVersionUID = -4497825037077768697L;

        @SerializedName("name")
        private ArrayList<String> name;
        @SerializedName("value")
        private ArrayList<String> value;
        @SerializedName("image")
        private ArrayList<String> image;
    }

    @Data
    public class Result implements Serializable{
        private static final long serialVersionUID = -7197130211003971812L;

        @SerializedName("title")
        private String title;
        /**
         * Starts as an empty string when built by its constructor, so an absent category reads as
         * blank rather than null.
         */
        @SerializedName("category")
        private String category = "";
        @SerializedName("url")
        private String url;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("author")
        private String author;
    }
}

/*
 * Gson-mapped lock-screen news response: an error, or a result wrapping a list of items with
 * title, link and image link.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class LockScreenNews {
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;

    @Data
    public class Result {
        /**
         * The list sits under a second "result" key nested inside the outer one.
         */
        @SerializedName("result")
        private ArrayList<News> news;
    }

    @Data
    public class News {
        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        @SerializedName("imageUrl")
        private String imageUrl;
    }
}

/*
 * Gson model for a category listing: the "tags" array becomes a list of Tags, each with search
 * term, path, image and name strings, plus an "error" payload.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TenorCategory {

    @SerializedName("tags")
    private ArrayList<Tags> tags;

    @SerializedName("error")
    private Error error;

    @Data
    public class Tags {
        @SerializedName("searchterm")
        private String searchterm;

        @SerializedName("path")
        private String path;

        @SerializedName("image")
        private String image;

        @SerializedName("name")
        private String name;
    }
}

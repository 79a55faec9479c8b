/*
 * Gson model for category results, where each "results" entry has a "media" list whose items carry
 * a "tinygif" with URL, preview and dimensions.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TenorCategoryDetail {

    @SerializedName("results")
    private ArrayList<Results> results;

    @SerializedName("error")
    private Error error;

    /**
     * Builds a blank TinyGif tied to this instance, so callers can make one outside parsing.
     */
    public TinyGif getTinyGif() {
        return new TinyGif();
    }

    @Data
    public class Results {
        @SerializedName("media")
        private ArrayList<Media> media;
    }

    @Data
    public class Media {
        @SerializedName("tinygif")
        private TinyGif tinygif;
    }

    @Data
    public class TinyGif {

        @SerializedName("url")
        private String url;

        @SerializedName("preview")
        private String preview;

        @SerializedName("dims")
        private ArrayList<Integer> dims;

        private String trendTerms;
    }
}

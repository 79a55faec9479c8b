/*
 * Gson-mapped banner response holding either one result with an id, detail URL and image URL, or
 * an error. Lombok generates the accessors.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DrawerBanner {

    @SerializedName("result")
    private Result result;

    @SerializedName("error")
    private Error error;

    /**
     * Non-static inner class, so each instance references its enclosing DrawerBanner.
     */
    @Data
    public class Result {

        @SerializedName("id")
        private String id;

        @SerializedName("detailUrl")
        private String detailUrl;

        @SerializedName("imageUrl")
        private String imageUrl;

    }
}

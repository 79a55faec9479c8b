/*
 * Gson-mapped lock-screen popup response holding either an error or a result with the ad's id,
 * detail link and image link; Lombok generates accessors.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LockScreenAdPopup {
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;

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

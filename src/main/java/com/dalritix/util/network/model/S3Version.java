/*
 * Holds a version record that Gson parses from JSON: a version string, two flags and a store link,
 * with Lombok @Data supplying the accessors.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class S3Version {

    @SerializedName("version")
    private String version;

    @SerializedName("must")
    private boolean must;

    @SerializedName("lockscreen")
    private boolean lockscreen;

    @SerializedName("url")
    private String url = "https://play.google.com/store/apps/details?id=com.dalritix.dalritix";
}

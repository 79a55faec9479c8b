/*
 * Gson-mapped banner entry carrying a type, a link URL and an image URL, with Lombok @Data
 * supplying the accessors.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Banners implements Serializable {
    private static final long serialVersionUID = -2680494324942823385L;
    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    @SerializedName("imageUrl")
    private String imageUrl;

    private int tempLocalImage;
}

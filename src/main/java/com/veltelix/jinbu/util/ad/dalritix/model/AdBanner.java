/*
 * Holds one banner entry read by Gson, each field bound to the JSON key of the same name. The
 * strings start null, and refresh stays "5" unless the JSON supplies that key.
 */
package com.veltelix.jinbu.util.ad.dalritix.model;

import com.google.gson.annotations.SerializedName;

public class AdBanner {
    @SerializedName("partner")
    public String partner = null;

    @SerializedName("id")
    public String id = null;

    @SerializedName("imageUrl")
    public String imageUrl = null;

    @SerializedName("detailUrl")
    public String detailUrl = null;

    @SerializedName("refresh")
    public String refresh = "5";
}

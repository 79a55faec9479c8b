/*
 * Gson-mapped lottery result with win and gameItem flags and image and detail URLs.
 */
package com.veltelix.jinbu.util.network.model;

import com.google.gson.annotations.SerializedName;

public class SupplyLotto {
    @SerializedName("win")
    public boolean win;
    @SerializedName("type")
    public String type;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("detailUrl")
    public String detailUrl;
    @SerializedName("gameItem")
    public boolean gameItem;

    /**
     * Flags start false and strings empty, so keys absent from the JSON leave non-null defaults.
     */
    public SupplyLotto() {
        win = false;
        type = "";
        imageUrl = "";
        detailUrl = "";
        gameItem = false;
    }
}

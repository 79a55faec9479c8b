/*
 * Gson-mapped shop item with count, promoted, price and image URL fields.
 */
package com.veltelix.jinbu.util.network.model;

import com.google.gson.annotations.SerializedName;

public class GameShopItem {
    @SerializedName("count")
    public int count;
    @SerializedName("promoted")
    public int promoted;
    @SerializedName("price")
    public int price;
    @SerializedName("imageUrl")
    public String imageUrl;

    /**
     * Starts every number at zero and imageUrl empty, so an absent imageUrl key leaves an empty
     * string rather than null.
     */
    public GameShopItem() {
        count = 0;
        promoted = 0;
        price = 0;
        imageUrl = "";
    }
}

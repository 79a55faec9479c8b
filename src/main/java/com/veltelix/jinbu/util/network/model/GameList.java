/*
 * Gson-mapped game entry; each @SerializedName pins the JSON key, so renaming a Java field leaves
 * the wire format unchanged.
 */
package com.veltelix.jinbu.util.network.model;

import com.google.gson.annotations.SerializedName;

public class GameList {
    @SerializedName("id")
    public String id;
    @SerializedName("locked")
    public boolean locked;
    @SerializedName("order")
    public int order;
    @SerializedName("iconImageUrl")
    public String iconImageUrl;
    @SerializedName("manualImageUrl")
    public String manualImageUrl;
    @SerializedName("bgImageUrl")
    public String bgImageUrl;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("updated")
    public String updated;
    @SerializedName("itemCount")
    public int itemCount;
    @SerializedName("url")
    public String url;

    /**
     * Sets order and itemCount to zero explicitly; when Gson builds through this constructor, keys
     * absent from the JSON keep these values.
     */
    public GameList() {
        order = 0;
        itemCount = 0;
    }
}

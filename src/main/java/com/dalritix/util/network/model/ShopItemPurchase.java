/*
 * Gson model for a purchase reply that maps only the "error" key.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ShopItemPurchase {

    @SerializedName("error")
    private Error error;

}

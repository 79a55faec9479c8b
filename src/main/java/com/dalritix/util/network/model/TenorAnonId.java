/*
 * Gson model holding the "anon_id" string from a reply, beside any "error" payload.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TenorAnonId {

    @SerializedName("anon_id")
    private String anon_id;

    @SerializedName("error")
    private Error error;
}

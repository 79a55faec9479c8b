/*
 * Gson model whose "results" key yields a list of plain strings, beside an "error" payload.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TenorSearches {

    @SerializedName("results")
    private ArrayList<String> results;

    @SerializedName("error")
    private Error error;

}

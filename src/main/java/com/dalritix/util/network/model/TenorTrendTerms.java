/*
 * Gson-mapped response holding a list of result strings and an Error object.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TenorTrendTerms {
    @SerializedName("results")
    private ArrayList<String> results;

    @SerializedName("error")
    private Error error;
}

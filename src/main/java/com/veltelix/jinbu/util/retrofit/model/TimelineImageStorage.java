/*
 * Wraps a Gson-parsed response whose "result" key holds a list of strings.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TimelineImageStorage {
    @SerializedName("result")
    private ArrayList<String> result;
}

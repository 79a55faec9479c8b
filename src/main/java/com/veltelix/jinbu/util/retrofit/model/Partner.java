/*
 * Gson maps a response holding a list of partner entries (id, name, image URL and code) plus an
 * error field; Lombok @Data supplies accessors and equality at both levels.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class Partner {
    @Data
    public class Result {
        @SerializedName("id") private String id;
        @SerializedName("name") private String name;
        @SerializedName("profileImageUrl") private String profileImageUrl;
        @SerializedName("code") private String code;
    }

    @SerializedName("result") private ArrayList<Result> results;
    @SerializedName("error") private java.lang.Error error;
}

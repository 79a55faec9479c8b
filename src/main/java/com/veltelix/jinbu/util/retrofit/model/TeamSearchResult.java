/*
 * Gson target for a team search response: a list of matching teams plus an "error" object.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TeamSearchResult {
    @SerializedName("result")
    private ArrayList<TeamSearchInfo> result;

    @SerializedName("error")
    private java.lang.Error error;

    @Data
    public class TeamSearchInfo {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        /**
         * Declared int, unlike the String in TeamRegister, so a missing key gives 0 and a
         * non-numeric value makes Gson's parsing fail.
         */
        @SerializedName("participants")
        private int participants;

        @SerializedName("score")
        private String score;
    }
}

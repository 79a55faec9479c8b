/*
 * Maps a team ranking response from JSON through Gson: the "result" list of teams, the "me" entry
 * and an "error" object, with Lombok generating the accessors.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TeamRank {
    @SerializedName("result")
    private ArrayList<TeamRankInfo> result;

    @SerializedName("me")
    private Me me;

    @SerializedName("error")
    private java.lang.Error error;

    /**
     * Unlike TeamRankInfo, it also carries the team and expiredAt keys.
     */
    @Data
    public class Me {
        @SerializedName("step")
        private String step;

        @SerializedName("team")
        private String team;

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("expiredAt")
        private String expiredAt;
    }

    @Data
    public class TeamRankInfo {
        /**
         * Kept as a String, so Gson accepts either a text or a numeric JSON value here.
         */
        @SerializedName("step")
        private String step;

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;
    }
}

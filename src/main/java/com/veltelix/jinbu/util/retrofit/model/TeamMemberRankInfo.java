/*
 * Describes a member ranking response that Gson fills from JSON: a list of ranked members under
 * "result", one entry under "me", and an "error" object, with Lombok's @Data generating accessors,
 * equals, hashCode and toString.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TeamMemberRankInfo {
    @SerializedName("result")
    private ArrayList<RankInfo> result;

    @SerializedName("me")
    private Me me;

    @SerializedName("error")
    private java.lang.Error error;

    /**
     * Entry read from the "me" key; any key absent from the JSON leaves its String field null.
     */
    @Data
    public class Me {
        @SerializedName("step")
        private String step;

        @SerializedName("owner")
        private String owner;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("profileUrl")
        private String profileUrl;

        @SerializedName("teamDate")
        private String teamDate;

        @SerializedName("expiredAt")
        private String expiredAt;
    }

    /**
     * One ranked member, with the same six keys as Me.
     */
    @Data
    public class RankInfo {
        @SerializedName("step")
        private String step;

        @SerializedName("owner")
        private String owner;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("profileUrl")
        private String profileUrl;

        @SerializedName("teamDate")
        private String teamDate;

        @SerializedName("expiredAt")
        private String expiredAt;
    }
}

/*
 * Holds a friend profile response as Gson maps it from JSON. The "profile" and "error" keys fill
 * the two top-level fields, and the nested Profile takes each attribute from its own JSON key.
 * Lombok's @Data supplies getters, equals, hashCode and toString, so a caller reads getProfile or
 * getError once Gson has filled the object.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class FriendInfo {
    @SerializedName("profile")
    private Profile profile;

    @SerializedName("error")
    private Error error;

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Data
    public class Profile {
        @SerializedName("id")
        private String id;

        @SerializedName("profileUrl")
        private String profileUrl;

        @SerializedName("nickname")
        private String nickname;

        /**
         * The count fields are kept as String, so callers must parse them before doing any
         * arithmetic.
         */
        @SerializedName("badgeCount")
        private String badgeCount;

        @SerializedName("friendCount")
        private String friendCount;

        @SerializedName("requestCount")
        private String requestCount;

        @SerializedName("bgImageUrl")
        private String bgImageUrl;

        @SerializedName("team")
        private String team;

        @SerializedName("teamName")
        private String teamName;

        @SerializedName("updated")
        private String updated;

        @SerializedName("phone")
        private String phone;

        @SerializedName("status")
        private String status;

    }

}

/*
 * Maps a JSON reply holding a "result" object that describes one user and an "error" entry onto
 * fields Gson can fill, while Lombok @Data adds accessors, equals, hashCode and toString at both
 * levels.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class User {
    @SerializedName("result")
    private Result result;

    @SerializedName("error")
    private java.lang.Error error;

    /**
     * Result is a non-static inner class, so each instance is tied to an enclosing User.
     */
    @Data
    public class Result {

        @SerializedName("id")
        private String id;

        /**
         * The JSON key "uid" fills anonymousId; several fields below likewise take keys unlike
         * their Java names, such as "kakao", "fb", "watch", "google" and "line".
         */
        @SerializedName("uid")
        private String anonymousId;

        @SerializedName("nickname")
        private String nickName;

        @SerializedName("point")
        private String point;

        @SerializedName("profileUrl")
        private String profileUrl;

        @SerializedName("pushId")
        private String pushId;

        @SerializedName("code")
        private String code;

        @SerializedName("kakao")
        private String kakaoUid;

        @SerializedName("fb")
        private String fbUid;

        @SerializedName("team")
        private String team;

        @SerializedName("gender")
        private String gender;

        @SerializedName("birth")
        private String birth;

        @SerializedName("height")
        private String height;

        @SerializedName("weight")
        private String weight;

        @SerializedName("teamName")
        private String teamName;

        /**
         * A primitive boolean, so a reply without this key reads as false rather than null;
         * friendInvite behaves the same.
         */
        @SerializedName("smsAuth")
        private boolean smsAuth;

        @SerializedName("watch")
        private String watchAuthTime;

        @SerializedName("gameItemUpdated")
        private String gameItemUpdated;

        @SerializedName("bgImageUrl")
        private String bgImageUrl;

        @SerializedName("friendInvite")
        private boolean friendInvite;

        @SerializedName("google")
        private String googleUid;

        @SerializedName("line")
        private String lineUid;
    }
}

/*
 * Holds the detail response for one timeline post, filled by Gson: each @SerializedName ties a
 * JSON key to a field, and Lombok's @Data generates getters, setters, equals, hashCode and
 * toString. The top-level object groups four parts, each a nested class: the post itself, its
 * comments, a like record and an error block.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TimelineDetailInfo {
    /**
     * Stays null when the response has no "comments" key, since the field has no initializer;
     * callers should check before iterating.
     */
    @SerializedName("comments")
    private ArrayList<CommentModel> comments;
    @SerializedName("result")
    private Result result;
    @SerializedName("like")
    private Like like;
    /**
     * Within this class the simple name Error resolves to the nested Error type below, not
     * java.lang.Error.
     */
    @SerializedName("error")
    private Error error;

    @Data
    public class CommentModel {
        @SerializedName("date")
        private String date;
        @SerializedName("nickname")
        private String nickname;
        /**
         * Typed int here but String in Result, so the "expiredAt" value in a comment must be a
         * JSON number or parsing fails.
         */
        @SerializedName("expiredAt")
        private int expiredAt;
        @SerializedName("teamTimeline")
        private String teamTimeline;
        @SerializedName("owner")
        private String owner;
        @SerializedName("profileUrl")
        private String profileUrl;
        @SerializedName("id")
        private String id;
        @SerializedName("body")
        private String body;
    }

    @Data
    public class Result {
        @SerializedName("expiredAt")
        private String expiredAt;
        /**
         * The counts are held as strings; Gson's string reading also accepts JSON numbers, so a
         * numeric count still parses into these fields.
         */
        @SerializedName("likeCount")
        private String likeCount;
        @SerializedName("profileUrl")
        private String profileUrl;
        @SerializedName("date")
        private String date;
        @SerializedName("commentCount")
        private String commentCount;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("owner")
        private String owner;
        @SerializedName("team")
        private String team;
        @SerializedName("id")
        private String id;
        @SerializedName("hitCount")
        private String hitCount;
        @SerializedName("body")
        private String body;
        @SerializedName("title")
        private String title;
        @SerializedName("teamName")
        private String teamName;
        @SerializedName("show")
        private String show;
        /**
         * False is also the Java default for a boolean, so a post without a "like" key reads as
         * not liked.
         */
        @SerializedName("like")
        private boolean like = false;
        @SerializedName("imageUrls")
        private ArrayList<String> imageUrls;
        @SerializedName("address")
        private String address;
    }

    @Data
    public class Like {
        @SerializedName("teamTimeline")
        private String teamTimeline;
        @SerializedName("owner")
        private String owner;
        @SerializedName("date")
        private String date;
        @SerializedName("timeline")
        private String timeline;
    }

    @Data
    public class Error {
        @SerializedName("code")
        private String code;
        @SerializedName("type")
        private String type;
        @SerializedName("message")
        private String message;
    }
}

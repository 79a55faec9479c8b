/*
 * Holds the JSON reply to a timeline post write, which Gson fills through the @SerializedName keys
 * while Lombok @Data supplies the getters and setters that callers read. The reply carries a
 * result post and an error object.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TimelineWriteInfo{

    @Data
    public class Result{
        @SerializedName("team")
        private String team;
        @SerializedName("owner")
        private String owner;
        @SerializedName("title")
        private String title;
        @SerializedName("body")
        private String body;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("profileUrl")
        private String profileUrl;
        @SerializedName("hitCount")
        private String hitCount;
        @SerializedName("expiredAt")
        private String expiredAt;
        @SerializedName("show")
        private String show;
        @SerializedName("id")
        private String id;
        @SerializedName("date")
        private String date;
        @SerializedName("commentCount")
        private String commentCount;
        @SerializedName("likeCount")
        private String likeCount;

    }

    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;

}

/*
 * Holds a Gson-mapped comment reply: a result describing one comment with its owner, nickname and
 * profile URL, plus an error. Unlike AdCenter it is not Serializable.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AddCommentInfo {
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private java.lang.Error error;

    @Data
    public class Result {
        @SerializedName("teamTimeline") private String teamTimeline;
        @SerializedName("owner") private String owner;
        @SerializedName("body") private String body;
        @SerializedName("nickname") private String nickname;
        @SerializedName("profileUrl") private String profileUrl;
        @SerializedName("id") private String id;
        /**
         * date and expiredAt are kept as raw strings, so any parsing is left to the callers.
         */
        @SerializedName("date") private String date;
        @SerializedName("expiredAt") private String expiredAt;
    }
}

/*
 * Maps a team delete reply to a plain string result plus a structured error.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TeamDelete {
    @SerializedName("result")
    private String result;

    @SerializedName("error")
    private Error error;


    @Data
    public class Error {
        @SerializedName("code")
        private int code;
        @SerializedName("type")
        private String type;
        @SerializedName("message")
        private String message;
    }
}

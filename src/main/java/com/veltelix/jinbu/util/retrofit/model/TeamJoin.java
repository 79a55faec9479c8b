/*
 * Maps a team join reply to a registration flag, the joined team's owner and name, and an error.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TeamJoin {
    /**
     * A primitive, so it reads false when the key is missing.
     */
    @SerializedName("firstRegister")
    private boolean firstRegister;
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private java.lang.Error error;

    @Data
    public class Result
    {
        @SerializedName("owner")
        private String owner;
        @SerializedName("name")
        private String name;
    }
}

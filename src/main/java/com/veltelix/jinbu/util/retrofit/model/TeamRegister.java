/*
 * Gson target for a team registration response, holding a flag, the team's id, name and
 * participants, and an "error" object.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TeamRegister {
    /**
     * Primitive field, so it stays false when the key is missing.
     */
    @SerializedName("firstRegister")
    private boolean firstRegister;

    @SerializedName("result")
    private Result result;

    @SerializedName("error")
    private java.lang.Error error;

    @Data
    public class Result {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("participants")
        private String participants;
    }
}

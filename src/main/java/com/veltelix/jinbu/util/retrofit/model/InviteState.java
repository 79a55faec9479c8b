/*
 * Holds an invite state response. Its "result" object carries point, count and code as strings,
 * next to an "error" key. Gson fills the object and Lombok's @Data supplies the accessors.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class InviteState {

    @SerializedName("result")
    private Result result;

    @SerializedName("error")
    private java.lang.Error error;

    public void setError(java.lang.Error error) {
        this.error = error;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Data
    public class Result {
        @SerializedName("point")
        private String point;
        @SerializedName("count")
        private String count;

        @SerializedName("code")
        private String code;
    }
}

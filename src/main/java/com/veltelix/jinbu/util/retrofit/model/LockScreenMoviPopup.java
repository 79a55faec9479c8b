/*
 * Holds a lock-screen popup response. Result carries the url and imageUrl strings from the
 * "result" object, and error takes the "error" key. Gson fills both fields and Lombok supplies the
 * accessors.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LockScreenMoviPopup {

    @SerializedName("result")
    private Result result;

    @SerializedName("error")
    private java.lang.Error error;

    public void setResult(Result result) {
        this.result = result;
    }

    public void setError(java.lang.Error error) {
        this.error = error;
    }

    @Data
    public class Result {

        @SerializedName("url")
        private String url;
        @SerializedName("imageUrl")
        private String imageUrl;

    }
}

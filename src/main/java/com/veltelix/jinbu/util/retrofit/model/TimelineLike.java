/*
 * Models the reply to a like request; Gson fills result, which carries one cancelLike flag.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TimelineLike {
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private java.lang.Error error;

    @Data
    public class Result {
        /**
         * A primitive boolean, so a missing key reads as false.
         */
        @SerializedName("cancelLike")
        private boolean cancelLike;
    }
}

/*
 * Response wrapper for a boolean "result" and an "error"; a missing result key leaves it false.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ReturnBoolean {
    @SerializedName("result") private boolean result;
    @SerializedName("error") private Error error;
}

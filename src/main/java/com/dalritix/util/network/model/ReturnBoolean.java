/*
 * Wraps a single true/false "result" with an "error" field, and a missing "result" key leaves the
 * value false.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ReturnBoolean {
    @SerializedName("result")
    private boolean result;

    @SerializedName("error")
    private Error error;
}

/*
 * Wraps a single string "result" with an "error" field, and a missing "result" key leaves the
 * value null.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ReturnString {
    @SerializedName("result")
    private String result;

    @SerializedName("error")
    private Error error;
}

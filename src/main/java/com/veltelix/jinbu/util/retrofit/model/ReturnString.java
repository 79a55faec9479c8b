/*
 * Response wrapper whose "result" is one string, with "error" alongside.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ReturnString {
    @SerializedName("result") private String result;
    @SerializedName("error") private java.lang.Error error;
}

package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The API's "error" object. code is kept as a String, as the server sends it.
 */
@Data
public class Error {
    @SerializedName("code")
    private String code;
    @SerializedName("type")
    private String type;
    @SerializedName("message")
    private String message;
}

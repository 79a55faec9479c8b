/*
 * Gson-mapped invite response that carries a single result (point total, count and code) or an
 * error. Lombok generates the accessors, and both levels are Serializable.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Invite implements Serializable {
    private static final long serialVersionUID = 2228955996406797440L;

    @SerializedName("result")   private Result result;
    @SerializedName("error")    private Error error;

    @Data
    public class Result implements Serializable {
        /**
         * These zero and null defaults apply to Results created directly with new.
         */
        @SerializedName("point")    private int point = 0;
        @SerializedName("count")    private int count = 0;
        @SerializedName("code")     private String code = null;
    }
}

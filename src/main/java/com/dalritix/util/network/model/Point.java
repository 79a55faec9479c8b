/*
 * Gson-mapped point response: balance, treasure box schedule entries, a hash and a coin box count,
 * or an error.
 */
package com.dalritix.util.network.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class Point {
    @SerializedName("result")
    private Result result;
    /**
     * The "user" key is parsed into the same Result shape as "result", not into User.
     */
    @SerializedName("user")
    private Result user;
    @SerializedName("error")
    private Error error;

    @Data
    public class TreasureBoxSchedule {

        @SerializedName("click")
        private int click = 0;

        @SerializedName("type")
        private String type;

        @SerializedName("data")
        private JsonObject data;
    }

    @Data
    public class User {
        @SerializedName("point")
        private int point;
    }

    @Data
    public class Result {
        @SerializedName("point")
        private int point = 0;
        @SerializedName("treasureBoxSchedule")
        private ArrayList<TreasureBoxSchedule> treasureBoxSchedule;
        @SerializedName("treasureBoxHash")
        private String treasureBoxHash;
        @SerializedName("coinboxCnt")
        private int coinboxCnt;
        /**
         * Unannotated, so Gson maps it by field name under its naming policy.
         */
        private int userPoint = 0;
    }
}

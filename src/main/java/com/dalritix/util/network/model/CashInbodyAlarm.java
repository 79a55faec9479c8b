/*
 * Gson model of an alarm list response; Lombok @Data adds accessors.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class CashInbodyAlarm {

    @SerializedName("result")
    private ArrayList<Result> result;

    @Data
    public class Result {
        @SerializedName("timeHour")
        private String timeHour;
        @SerializedName("timeMinute")
        private String timeMinute;
        @SerializedName("alarmId")
        private int alarmId;
        @SerializedName("isOnOff")
        private boolean isOnOff;
        @SerializedName("isDelete")
        private boolean isDelete;
    }

    /**
     * Result is an inner class, so this returns an empty Result bound to this instance, with zero
     * ids, false flags and null times.
     */
    public Result getAlarm() {
        return new Result();
    }

}

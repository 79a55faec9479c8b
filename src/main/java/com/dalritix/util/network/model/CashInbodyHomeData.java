/*
 * Gson maps a JSON reply onto these Lombok data holders. The "result" object fills HomeData, its
 * "winners" array fills a list of Winners, and "error" fills Error.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class CashInbodyHomeData {

    @SerializedName("result")
    private HomeData homeData;

    @SerializedName("error")
    private Error error;

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * CashInbodyHomeData.
     */
    public @Data class HomeData{

        @SerializedName("questCount")
        private int questCount; //남은퀘스트횟수

        /**
         * For this boolean field, Lombok names the accessors isTodayCheck() and setTodayCheck();
         * the setter drops the is prefix.
         */
        @SerializedName("isTodayCheck")
        private boolean isTodayCheck; // 오늘 체크성공 여부

        @SerializedName("winners")
        private ArrayList<Winners> winners;

    }

    public @Data class Winners{

        @SerializedName("date")
        private String date;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("expiredAt")
        private String expiredAt;

        @SerializedName("createdAt")
        private String createdAt;

        @SerializedName("owner")
        private String owner;

        @SerializedName("id")
        private String id;

        @SerializedName("point")
        private int point;
    }
}

/*
 * Holds a Gson-parsed reply listing raffle winners: the "result" array fills a list of Result
 * entries and "error" fills the error field, while Lombok supplies the accessors, equals, hashCode
 * and toString.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RaffleWinner {
    @SerializedName("result")
    private ArrayList<Result> result;

    @SerializedName("error")
    private Error error;

    /**
     * Each entry holds one winner's display data, and every field stays a String, so "created" is
     * not parsed as a date here.
     */
    @Data
    @ToString
    public class Result {
        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("prize")
        private String prize;

        @SerializedName("created")
        private String created;

        @SerializedName("owner")
        private String owner;

        @SerializedName("profileUrl")
        private String profileUrl;

        @SerializedName("gender")
        private String gender;

        @SerializedName("title")
        private String title;
    }


}

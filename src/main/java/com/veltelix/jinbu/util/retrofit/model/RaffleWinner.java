/*
 * Gson response body for raffle winners: the JSON "result" array becomes a list of Result entries,
 * and "error" fills the error field; Lombok @Data supplies the accessors callers read.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

// 추첨 당첨자
@Data
public class RaffleWinner {
    @SerializedName("result") private ArrayList<Result> result;
    @SerializedName("error") private java.lang.Error error;

    @Data
    public class Result {
        /**
         * Every Result field, including created, is kept as the raw JSON string.
         */
        @SerializedName("imageUrl") private String     imageUrl;
        @SerializedName("nickname") private String     nickname;
        @SerializedName("prize")    private String     prize;
        @SerializedName("created")  private String     created;
        @SerializedName("owner")    private String     owner;
        @SerializedName("profileUrl") private String profileUrl;
        @SerializedName("gender")   private String     gender;
        @SerializedName("title")    private String     title;
    }
}

/*
 * Maps a Gson-parsed reply about raffle posts: the "result" array fills a list of Result entries,
 * "likes" fills a list of plain strings and "error" fills the error field, while Lombok generates
 * the accessors and toString.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RaffleWinnerInfo {

    @SerializedName("result")
    private ArrayList<Result> result;

    @SerializedName("likes")
    private ArrayList<String> likes;

    @SerializedName("error")
    private Error error;

    @Data
    @ToString
    public class Result {
        /**
         * The field matches the JSON key "exprieAt" spelled exactly as it stands, so changing only
         * the key or only the annotation breaks the mapping.
         */
        @SerializedName("exprieAt")
        private String exprieAt;

        @SerializedName("stepbet")
        private String stepbet;

        /**
         * Both likeCount and commentCount are ints while hitCount is a String, and Gson leaves an
         * int at 0 when its key is absent.
         */
        @SerializedName("likeCount")
        private int likeCount;

        @SerializedName("imageUrls")
        private ArrayList<String> imageUrls;

        @SerializedName("profileUrl")
        private String profileUrl;

        @SerializedName("date")
        private String date;

        @SerializedName("commentCount")
        private int commentCount;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("owner")
        private String owner;

        @SerializedName("team")
        private String team;

        @SerializedName("id")
        private String id;

        @SerializedName("hitCount")
        private String hitCount;

        @SerializedName("body")
        private String body;

        @SerializedName("title")
        private String title;

        @SerializedName("teamName")
        private String teamName;

        @SerializedName("address")
        private String address;
    }


}

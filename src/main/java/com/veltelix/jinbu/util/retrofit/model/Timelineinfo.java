/*
 * Maps a timeline listing reply: Gson fills result with one TimelineModel per post, along with the
 * likes strings, a Notice holding a title and detail, and an error. Lombok @Data generates
 * getters, setters, equals, hashCode and toString for the outer class and both nested classes. The
 * nested classes are static, so Gson can build them without an outer instance.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

      @Data
    public class Timelineinfo{

        @Data
        public static class TimelineModel{
            /**
             * Gson matches the JSON key exactly as spelled here and leaves the field null when the
             * reply lacks that key.
             */
            @SerializedName("exprieAt")
            private String exprieAt;
            @SerializedName("likeCount")
            private String likeCount;
            /**
             * Unlike the other post fields, imageUrls is a list; it is null when the key is
             * missing and may be empty.
             */
            @SerializedName("imageUrls")
            private ArrayList<String> imageUrls;
            @SerializedName("profileUrl")
            private String profileUrl;
            @SerializedName("date")
            private String date;
            @SerializedName("commentCount")
            private String commentCount;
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

        @Data
        public static class Notice{
            @SerializedName("title")
            private String title;
            @SerializedName("detail")
            private String detail;
        }

        @SerializedName("result")
        private ArrayList<TimelineModel> result;
        @SerializedName("likes")
        private ArrayList<String> likes;
        @SerializedName("notice")
        private Notice notice;
        @SerializedName("error")
        private java.lang.Error error;
    }

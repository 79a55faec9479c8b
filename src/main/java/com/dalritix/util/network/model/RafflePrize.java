/*
 * Models a raffle prize listing as a Java-serializable reply: result is a list of prize entries,
 * and each entry names a single winner string and also holds a list of Winner records with
 * nickname, profile image and time. Gson maps the fields by their serialized names, and Lombok
 * generates the accessors, equality and public no-argument constructors.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@Setter
@Getter
public class RafflePrize implements Serializable {
    /**
     * This fixed stream identifier is checked when a serialized instance is read back, and Result
     * and Winner declare their own.
     */
    private static final long serialVersionUID = -8654009545329021521L;
    @SerializedName("result")
    private ArrayList<Result> result;
    @SerializedName("error")
    private Error error;


    @ToString
    @EqualsAndHashCode
    @Getter
    @Setter
    @NoArgsConstructor(access = AccessLevel.PUBLIC)
    public class Result implements Serializable{
        private static final long serialVersionUID = -4169858428940574376L;
        @SerializedName("imageUrl")
        private String imageUrl; // 이미지url
        @SerializedName("winner")
        private String winner; // 당첨자
        @SerializedName("participants")
        private long participants; // 참여자수
        @SerializedName("detailImageUrl")
        private String detailImageUrl; //상세이미지url
        @SerializedName("id")
        private String id; // ID
        /**
         * This is boxed, unlike participants, so a reply without point leaves it null rather than
         * 0 and callers must check it before unboxing.
         */
        @SerializedName("point")
        private Integer point;
        @SerializedName("body")
        private String body; //Body
        @SerializedName("title")
        private String title; // 타이틀
        @SerializedName("winners")
        private ArrayList<Winner> winners; //우승자 List


    }

    @ToString
    @EqualsAndHashCode
    @Getter
    @Setter
    @NoArgsConstructor(access = AccessLevel.PUBLIC)
    public class Winner implements Serializable{
        private static final long serialVersionUID = -2508396270169899790L;
        @SerializedName("nickname")
        private String nickname; //당첨자 이름
        @SerializedName("profileUrl")
        private String profileUrl; // 프로필URL
        /**
         * This is kept as the raw text from the reply, and no date parsing happens here.
         */
        @SerializedName("date")
        private String date; //당첨 시간
    }
}

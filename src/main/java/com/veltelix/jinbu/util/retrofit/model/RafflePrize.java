/*
 * Gson-mapped raffle listing in which each prize entry carries its details and a list of winners;
 * Lombok @Data supplies accessors, and every class here implements Serializable for Java
 * serialization.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class RafflePrize implements Serializable {
    /**
     * A fixed ID lets Java serialization read instances written before a recompile as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -8654009545329021521L;

    @Data
    public class Winner implements Serializable {
        private static final long serialVersionUID = -2508396270169899790L;

        @SerializedName("nickname") private String nickname;
        @SerializedName("profileUrl") private String profileUrl;
        @SerializedName("date") private String date;
    }

    @Data
    public class Result implements Serializable {
        private static final long serialVersionUID = -4169858428940574376L;

        @SerializedName("imageUrl") private String imageUrl;
        @SerializedName("winner") private String winner;
        @SerializedName("participants") private long participants;
        @SerializedName("detailImageUrl") private String detailImageUrl;
        @SerializedName("id") private String id;
        @SerializedName("point") private int point;
        @SerializedName("body") private String body;
        @SerializedName("title") private String title;
        @SerializedName("winners") private ArrayList<Winner> winners;
    }

    @SerializedName("result") private ArrayList<Result> result;
    @SerializedName("error") private java.lang.Error error;
}

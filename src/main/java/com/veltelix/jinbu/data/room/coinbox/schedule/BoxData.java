package com.veltelix.jinbu.data.room.coinbox.schedule;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The data of a schedule slot: the popup texts and what it shows.
 */
@Data
public class BoxData {
    @SerializedName("body")
    private String body;
    @SerializedName("buttonOk")
    private String buttonOk;
    @SerializedName("buttonCancel")
    private String buttonCancel;
    @SerializedName("targetIds")
    private String[] targetIds;
    @SerializedName("newsCount")
    private int newsCount;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("gameNo")
    private String gameNo;
}

/*
 * Gson maps a JSON reply onto these Lombok data holders. The "result" object fills MeasureData
 * with the trainer's text, image URLs and remaining quest count, and "error" fills Error.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CashInbodyMeasureData {

    @SerializedName("result")
    private MeasureData measureData;

    @SerializedName("error")
    private Error error;

    /**
     * Lombok adds getters, setters, equals, hashCode and toString for every field here.
     */
    public @Data class MeasureData{

        @SerializedName("trainer")
        private String trainer; //트레이너 이름


        @SerializedName("thumbnailUrl")
        private String thumbnailUrl; //트레이너 얼굴 썸네일

        @SerializedName("imageUrl")
        private String imageUrl; // 트레이너 얼굴 고화질

        @SerializedName("profile")
        private String profile;

        @SerializedName("advice")
        private String advice;

        @SerializedName("questCount")
        private int questCount; //남은퀘스트횟수

    }
}

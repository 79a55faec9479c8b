/*
 * Holds the JSON reply for a raffle popup: Gson fills result or error by their serialized names,
 * and Lombok supplies the accessors, equality and public no-argument constructors. Result carries
 * the show flag and, through prize, the item details.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@Setter
@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class RafflePopup {
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;

    /**
     * 응모팝업 Data
     */
    @Getter
    @ToString
    @EqualsAndHashCode
    @Setter
    @NoArgsConstructor(access = AccessLevel.PUBLIC)
    public class Result {
        /**
         * This is a primitive, so a reply without showEvent leaves it false and the popup is
         * treated as not shown.
         */
        @SerializedName("showEvent")
        private boolean showEvent;     // 응모팝업 노출 여부
        @SerializedName("prize")
        private Prize prize;           // 당첨결과물 Data
    }

    /**
     * 응모팝업 > 당첨결과물 Data
     */
    @Getter
    @ToString
    @EqualsAndHashCode
    @Setter
    @NoArgsConstructor(access = AccessLevel.PUBLIC)
    public class Prize {
        @SerializedName("id")
        private String id;        // 이벤트 ID(기프티쇼시리얼, 코드, 포인트 등)
        @SerializedName("title")
        private String title;     // 상품 타이틀텍스트
        @SerializedName("imageUrl")
        private String imageUrl;  // 상품 이미지URL
        /**
         * This is also primitive, so a missing point reads as 0.
         */
        @SerializedName("point")
        private int point;        // 응모포인트
    }
}

/*
 * Models the reply to a scratch raffle draw: result says whether the draw won, its type and image,
 * where to go on closing and whether a game item was granted, while error carries a failure.
 * Coupon holds gift-coupon details such as pin and transaction ids, image, title, expiry and place
 * of use. Every class is Java-serializable and gets Lombok accessors, equality and public
 * no-argument constructors.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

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
public class RaffleScratch implements Serializable {
    private static final long serialVersionUID = 9048151733741198849L;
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
    public class Result implements Serializable {
        private static final long serialVersionUID = 5156771700958023723L;
        /**
         * This is primitive, so a reply that omits win reads as false, the same as a miss.
         */
        @SerializedName("win")
        private boolean win; // 당첨여부 (true:당첨 false:꽝)
        @SerializedName("type")
        private String type;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("detailUrl")
        private String detailUrl; //응모팝업 닫으면 페이지 이동(당첨된 경우)
        /**
         * A missing gameItem likewise defaults to false.
         */
        @SerializedName("gameItem")
        private boolean gameItem; // 게임아이템 지급 여부
    }

    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    @NoArgsConstructor(access = AccessLevel.PUBLIC)
    public class Coupon implements Serializable {
        private static final long serialVersionUID = 5342589756634063319L;
        @SerializedName("pinNo")
        private String pinNo;         // 기프티쇼pinNo
        @SerializedName("trId")
        private String trId;          // 기프티쇼trId
        @SerializedName("ctrId")
        private String ctrId;         // 기프티쇼ctrId
        @SerializedName("imageUrl")
        private String imageUrl;      // 쿠폰 이미지URL
        @SerializedName("title")
        private String title;         // 쿠폰 타이틀
        /**
         * This is kept as text exactly as sent, and no date parsing is done here.
         */
        @SerializedName("expiredAt")
        private String expiredAt;     // 쿠폰 유효기간
        @SerializedName("description")
        private String description;   // 쿠폰 설명
        @SerializedName("affiliate")
        private String affiliate;     // 쿠폰 사용처
    }
}

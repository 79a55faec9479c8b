/*
 * Holds a JSON document that Gson fills field by field, using each @SerializedName key, with
 * nested objects for menu flags, ad sources, badge flags, an interval and an ad setting. Lombok's
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Version {
    /**
     * The two totals are declared long while the other counts are int, so only these fields can
     * hold values past the int range.
     */
    @SerializedName("totalStep") private long totalStep;
    @SerializedName("totalReward") private long totalReward;
    @SerializedName("exchangeRate") private int exchangeRate;
    @SerializedName("popupInterval") private int popupInterval;
    @SerializedName("gameItemPopupInterval") private int gameItemPopupInterval;
    @SerializedName("adInterval") private int adInterval;
    @SerializedName("recommendPoint") private int recommendPoint;
    /**
     * The version is kept as text, not parsed into numbers.
     */
    @SerializedName("version") private String version;
    @SerializedName("gameUrl") private String gameUrl;
    @SerializedName("gameMoveUrl") private String gameMoveUrl;
    /**
     * A nested object stays null when its key is absent, so check it before reading its fields.
     */
    @SerializedName("showMenu") private ShowMenu showMenu;
    @SerializedName("adSource") private AdSource adSource;
    @SerializedName("showMainBadge") private ShowMainBadge showMainBadge;
    @SerializedName("interval") private Interval interval;
    @SerializedName("showAd") private ShowAd showAd;
    @SerializedName("error") private Error error;

    @Data
    public class ShowMenu {
        @SerializedName("offerwall") private boolean offerwall;
        @SerializedName("inviteEvent") private boolean inviteEvent;
    }

    @Data
    public class Interval {
        /**
         * The key movigame is used as written; a missing key leaves 0.
         */
        @SerializedName("movigame") private int movigame;
    }

    @Data
    public class ShowAd {
        @SerializedName("installed") private int installed;
    }

    @Data
    public class AdSource {
        @SerializedName("treasureBox") private String treasureBox;
        @SerializedName("bottomBanner") private String bottomBanner;
    }

    @Data
    public class ShowMainBadge {
        /**
         * Each badge flag is false when its key is missing.
         */
        @SerializedName("directPoint") private boolean directPoint;
        @SerializedName("withFriend") private boolean withFriend;
        @SerializedName("raffle") private boolean raffle;
    }
}

/*
 * Gson-mapped settings response with top-level counts, intervals, a version string and a URL, plus
 * nested objects for menu flags, ad source strings, badge flags, one interval and one ad setting.
 * Lombok's @Data gives the outer class and each nested class getters, setters, equals, hashCode
 * and toString. The nested classes are non-static inner classes, so code outside Version needs an
 * enclosing Version instance to build one.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Version {
    /**
     * Only totalStep and totalReward are long, so only they hold JSON numbers beyond int range.
     */
    @SerializedName("totalStep")
    private long totalStep;

    @SerializedName("totalReward")
    private long totalReward;

    @SerializedName("exchangeRate")
    private int exchangeRate;

    @SerializedName("popupInterval")
    private int popupInterval;

    @SerializedName("gameItemPopupInterval")
    private int gameItemPopupInterval;

    @SerializedName("adInterval")
    private int adInterval;

    @SerializedName("recommendPoint")
    private int recommendPoint;

    @SerializedName("version")
    private String version;

    @SerializedName("gameUrl")
    private String gameUrl;

    @SerializedName("showMenu")
    private ShowMenu showMenu;

    @SerializedName("adSource")
    private AdSource adSource;

    @SerializedName("showMainBadge")
    private ShowMainBadge showMainBadge;

    @SerializedName("interval")
    private Interval interval;

    @SerializedName("showAd")
    private ShowAd showAd;

    @SerializedName("error")
    private Error error;

    /**
     * Each nested class maps the JSON object named by the field that holds it; if that object is
     * absent, Gson leaves the field null.
     */
    @Data
    public class Interval {
        @SerializedName("movigame") private int movigame;
    }

    @Data
    public class ShowAd {
        @SerializedName("installed") private int installed;
    }

    @Data
    public class ShowMainBadge {
        @SerializedName("directPoint") private boolean directPoint;
        @SerializedName("withFriend") private boolean withFriend;
        @SerializedName("raffle") private boolean raffle;
    }

    @Data
    public class ShowMenu {
        @SerializedName("offerwall") private boolean offerwall;
        @SerializedName("inviteEvent") private boolean inviteEvent;
    }

    @Data
    public class AdSource {
        @SerializedName("treasureBox") private String treasureBox;
        @SerializedName("bottomBanner") private String bottomBanner;
    }
}

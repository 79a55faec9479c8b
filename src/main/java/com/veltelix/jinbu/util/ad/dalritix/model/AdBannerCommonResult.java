package com.veltelix.jinbu.util.ad.dalritix.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the banner view report; a missing result reads as false.
 */
public class AdBannerCommonResult {
    @SerializedName("result")
    public boolean result = false;
}

package com.veltelix.jinbu.util.ad.dalritix.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the banner request: the banner under "result".
 */
public class DalritixAdBanner {
    @SerializedName("result")
    public AdBanner result = null;
}

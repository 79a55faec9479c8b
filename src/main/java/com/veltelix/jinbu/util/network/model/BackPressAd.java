/*
 * Serializable holder for a back-press ad whose redirect link is built from its detail URL and
 * key.
 */
package com.veltelix.jinbu.util.network.model;

import android.text.TextUtils;

import java.io.Serializable;

	public class BackPressAd implements Serializable {
	    public String key = "";
	    public String value = "";
	    public String detailUrl = "";
	    public String imageUrl = "";

	    /**
	     * Returns detailUrl unchanged when key is null or empty, otherwise appends "&key=", e.g.
	     * detailUrl "p?a=1" and key "k" give "p?a=1&k="; fields start as empty strings, so an
	     * untouched instance yields "".
	     */
	    public String getRedirectUrl() {
	        if (TextUtils.isEmpty(key)) return detailUrl;
	        return detailUrl + "&" + key + "=";
	    }
	}

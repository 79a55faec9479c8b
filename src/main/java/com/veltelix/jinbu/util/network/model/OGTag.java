/*
 * Serializable set of Open Graph title, description, image URL and page URL strings.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

public class OGTag implements Serializable {
    public String ogTitle;
    public String ogDescription;
    public String ogImageUrl;
    public String ogUrl;
}

package com.veltelix.jinbu.util.network.model;

/**
 * Holds the title, description, image and URL of a link preview. TimelineItem leaves its ogTag
 * null when there is none.
 */
public class OGTag {
    public String ogTitle;
    public String ogDescription;
    public String ogImageUrl;
    public String ogUrl;
}

/*
 * Serializable news link with company, title, URL, type and image URL, all plain strings.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

public class News implements Serializable {
    private static final long serialVersionUID = -1124372422104585609L;
    public String company;
    public String title;
    public String url;
    public String type;
    public String imageUrl;
}

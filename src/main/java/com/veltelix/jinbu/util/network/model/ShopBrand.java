/*
 * Serializable brand entry with id, title and image URL strings.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

public class ShopBrand implements Serializable {
    public String id;
    public String title;
    public String imageUrl;
    private static final long serialVersionUID = -3602276225316113019L;
}

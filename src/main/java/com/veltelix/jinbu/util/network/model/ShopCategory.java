/*
 * Serializable shop category that holds a list of ShopBrand entries.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCategory implements Serializable {
    public String id;
    public String title;
    public String imageUrl;
    public ArrayList<ShopBrand> brandList;

    /**
     * brandList starts empty, so a new category is not null-listed.
     */
    public ShopCategory() {
        brandList = new ArrayList<>();
    }
}

/*
 * Shop item record whose type is TYPE_ITEM by default or TYPE_SECTION, with price, validity,
 * category, brand and a DateTime expiry.
 */
package com.veltelix.jinbu.util.network.model;

import org.joda.time.DateTime;

public class ShopItem {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SECTION = 1;

    public int type = TYPE_ITEM;
    public String id;
    public String title;
    public String imageUrl;
    public int validity;
    public int price;
    public String category;
    public String brand;
    public String description;
    public DateTime expireAt;
    /**
     * delay starts at zero; other numbers take Java's default of zero too.
     */
    public int delay = 0;
}

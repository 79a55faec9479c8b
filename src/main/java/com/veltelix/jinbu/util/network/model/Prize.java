/*
 * Prize summary whose point value is held as a string, not a number.
 */
package com.veltelix.jinbu.util.network.model;

public class Prize {
    public String id;
    public String title;
    public String point;
    public String imageUrl;
}

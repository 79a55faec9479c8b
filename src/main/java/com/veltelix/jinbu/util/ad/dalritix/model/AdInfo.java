/*
 * Plain mutable holder of ad request details: its strings start null and age starts at zero.
 */
package com.veltelix.jinbu.util.ad.dalritix.model;

public class AdInfo {
    public String ad = null;
    public String partner = null;
    public String client = null;
    public String gender = null;
    public int age = 0;
}

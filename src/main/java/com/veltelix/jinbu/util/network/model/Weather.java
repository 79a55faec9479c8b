/*
 * Weather snapshot for a city, county and area, with current, high and low temperatures, sky text
 * and code, humidity, rain and wind.
 */
package com.veltelix.jinbu.util.network.model;

public class Weather {
    public String city;
    public String county;
    public String villiage;
    public double tempNow;
    public double tempHigh;
    public double tempLow;
    public String sky;
    public double humidity;
    public double rain;
    public double wind;
	public String skyCode;
}

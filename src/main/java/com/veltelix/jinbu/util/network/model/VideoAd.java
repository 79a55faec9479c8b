/*
 * Video ad record with a point value, a trial count and a type that starts null.
 */
package com.veltelix.jinbu.util.network.model;

public class VideoAd {
    public int point;
    public int trial;
    public String type;
    public VideoAd() {
        point = 0;
        trial = 0;
        type = null;
    }
}

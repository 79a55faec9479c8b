/*
 * Serializable timeline post that embeds a User, a Habit, a LatLng location and an optional OGTag,
 * plus counters, flags and a step bet id.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

import org.joda.time.DateTime;

public class TimelineItem implements Serializable {
    public String id;
    public User user;
    public DateTime dateTime;
    public Habit habit;
    public String title;
    public String body;
    public int commentCount;
    public int likeCount;
    public int addCount;
    public int hitCount;
    public LatLng location;
    public String imgUrl;
    public boolean raffle;
    public String address;
    public OGTag ogTag;
    public boolean isNotice;
    public boolean isLike;
    public String stepBetId;
    private static final long serialVersionUID = 112624994844298417L;
    /**
     * Creates the nested User, Habit and LatLng so their fields can be set directly; counters
     * start at zero and ogTag stays null, so readers must check it before use.
     */
    public TimelineItem() {
        user = new User();
        habit = new Habit();
        commentCount = 0;
        likeCount = 0;
        addCount = 0;
        hitCount = 0;
        location = new LatLng();
        raffle = false;
        ogTag = null;
        isNotice = false;
        isLike = false;
    }
}

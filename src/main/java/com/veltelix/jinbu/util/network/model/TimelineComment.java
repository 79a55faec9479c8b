/*
 * Timeline comment holding its author, body and time both as a DateTime and as a string.
 */
package com.veltelix.jinbu.util.network.model;

import org.joda.time.DateTime;

public class TimelineComment {
    public String id;
    public User user;
    public String body;
    public DateTime dateTime;
    public String dateString;

    /**
     * Author starts as an empty User rather than null.
     */
    public TimelineComment() {
        user = new User();
    }
}

/*
 * Serializable step bet with start and end dates, point, limit, dropout, prize and participant
 * values.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

import org.joda.time.DateTime;

public class StepBet implements Serializable {
    public String id;
    public DateTime startDate;
    public DateTime endDate;
    public int point;
    public int limit;
    public int dropout;
    public String bgUrl;
    public int prize;
    /**
     * participation defaults to false until the user's state is set.
     */
    public boolean participation = false;
    public int participants;
}

/*
 * Serializable point balance with current, expiring, total and raffle and shop used amounts.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

public class Point implements Serializable {
    public int currentPoint;
    public int expiredAtNextMonth;
    public int totalPoint;
    public int raffleUsed;
    public int shopUsed;
    private static final long serialVersionUID = 2529531710128759318L;
    /**
     * Every amount starts at zero, so an unfilled balance reads as empty rather than unset.
     */
    public Point() {
        currentPoint = 0;
        expiredAtNextMonth = 0;
        totalPoint = 0;
        raffleUsed = 0;
        shopUsed = 0;
    }
}

/*
 * Bet statistics with steps, pass and dropouts as seven-slot arrays allocated at construction,
 * plus totals and an average.
 */
package com.veltelix.jinbu.util.network.model;

public class StepBetStat {
    public boolean dropout = false;
    public int[] steps = new int[7];
    public int[] pass = new int[7];
    public int dropoutsTotal;
    public int[] dropouts = new int[7];
    public int avgSteps;
    public int stepsTotal;
    public int participants;
}

/*
 * Step total for a date plus a list of integer records that stays null until assigned.
 */
package com.veltelix.jinbu.util.network.model;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class Stat {
    public DateTime date;
    public int steps;
    public ArrayList<Integer> records;
}

/*
 * Groups the hourly step rows that belong to one date.
 */
package com.veltelix.jinbu.util.model;

import java.util.List;

public class StepsTimeModel {

    public String date;
    public List<StepsTableModel> steps;

}

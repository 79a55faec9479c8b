/*
 * One row of the step table, with fields in the same order as its columns.
 */
package com.veltelix.jinbu.util.model;

public class StepsTableModel {

    public int _id;
    public int steps;
    public String updateAt;
    public String createAt;

}

/*
 * Serializable habit definition with a goal, score and unit, a seven-slot day schedule and public
 * and alarm switches.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

public class Habit implements Serializable {
    public String id;
    public String type;
    public String title;
    public int goal;
    public int score;
    public String unit;
    public String pageId;
    public boolean[] days;
    public boolean isPublic;
    public boolean isAlarm;

    public Habit() {
        // Seven day flags, all false until set; isPublic and isAlarm both default to true.
        days = new boolean[7];
        isPublic = true;
        isAlarm = true;
    }
}

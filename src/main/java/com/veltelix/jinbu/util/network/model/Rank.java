/*
 * Ranking row pairing rank and step counts with user display and team fields.
 */
package com.veltelix.jinbu.util.network.model;

public class Rank {
    public int rank;
    public int steps;
    public int totalSteps;
    public String id;
    public String nickname;
    public String profileUrl;
    public String team;
    public String teamName;
}

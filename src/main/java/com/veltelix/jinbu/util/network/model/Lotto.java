/*
 * Serializable lottery entry with display text, image URLs, a point value and its list of winners.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Lotto implements Serializable {
    public String id;
    public String title;
    public String description;
    public String imgUrl;
    public String detailImgUrl;
    public int point;

    public ArrayList<User> winnerList;
    public int pariticipants;
    private static final long serialVersionUID = 6831048381659662590L;
    /**
     * winnerList starts as an empty list so winners can be added without a null check;
     * pariticipants starts at zero.
     */
    public Lotto() {
        winnerList = new ArrayList<>();
        pariticipants = 0;
    }
}

/*
 * Winner record of owner, prize, title, nickname, image and profile URLs and a creation string.
 */
package com.veltelix.jinbu.util.network.model;

public class Winner {
    public String owner;
    public String prize;
    public String imageUrl;
    public String title;
    public String nickname;
    public String profileUrl;
    public String created;
    /**
     * Sets every field to null explicitly; all are strings, so this matches Java's default.
     */
    public Winner() {
        owner = null;
        prize = null;
        imageUrl = null;
        title = null;
        nickname = null;
        profileUrl = null;
        created = null;
    }
}

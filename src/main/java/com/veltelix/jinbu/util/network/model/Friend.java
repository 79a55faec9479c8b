/*
 * Plain friend record whose constructor sets every reference field to null and both status codes
 * to -1.
 */
package com.veltelix.jinbu.util.network.model;

public class Friend {
    public String id;
    public String fb_id;
    public String owner;
    public String friend;
    public String profileUrl;
    public String nickname;
    public String phone;
    public String team;
    public String teamName;
    public int status;
    public String realName;
    public boolean isFriend;
    public int friend_status;
    public boolean isConnectIcon;

    public Friend() {
        id = null;
        fb_id = null;
        owner = null;
        friend = null;
        profileUrl = null;
        nickname = null;
        phone = null;
        teamName = null;
        team = null;
        // Both status fields start at -1 rather than Java's default 0, so a 0 read later must have
        // been assigned.
        status = -1;
        realName = null;
        isFriend = false;
        friend_status = -1;
        // isConnectIcon is the only flag that starts true; isFriend starts false.
        isConnectIcon = true;
    }
}

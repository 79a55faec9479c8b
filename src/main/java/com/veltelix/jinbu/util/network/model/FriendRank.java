/*
 * Friend ranking entry whose identity in equals and hashCode rests on sort_value alone, ignoring
 * rank, steps and names.
 */
package com.veltelix.jinbu.util.network.model;

public class FriendRank {
    public String nickname;
    public String profileUrl;
    public String owner;
    public String friend;
    public String sort_value;
    public int step;
    public int totalStep;
    public int status;
    public int rank;
    public String date;
    public String phone;
    public int recommendCount;
    public String team;
    public String teamName;

    /**
     * Numeric fields start at -1 except recommendCount at 0; team and teamName start empty rather
     * than null.
     */
    public FriendRank() {
        rank = -1;
        step = -1;
        totalStep = -1;
        status = -1;
        nickname = null;
        profileUrl = null;
        owner = null;
        sort_value = null;
        date = null;
        friend = null;
        phone = null;
        recommendCount = 0;
        team = "";
        teamName = "";
    }

    /**
     * Hashes sort_value, which the constructor leaves null, so it must be assigned before the
     * entry goes into a hash-based collection.
     */
    @Override
    public int hashCode() {
        return sort_value.hashCode();
    }

    /**
     * Two entries are equal when their sort_value strings match; the argument is cast to
     * FriendRank and its sort_value is dereferenced, so both sides need sort_value set.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) return false;

        FriendRank friendRank = (FriendRank) object;
        if (friendRank.sort_value.equals(sort_value)) {
            return true;
        } else {
            return false;
        }
    }
}

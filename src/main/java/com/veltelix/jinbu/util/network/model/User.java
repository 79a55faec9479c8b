/*
 * Serializable user profile combining identity, sign-in provider IDs, body data, points, friend
 * counts and Joda DateTime timestamps. The constructor assigns every field explicitly, so a new
 * instance has null references and zero counters, with two exceptions: isNew starts true and rank
 * starts at -1.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

import org.joda.time.DateTime;

public class User implements Serializable {
    public String uid;
    public String anonymousId;
    public String pushID;
    public String nickname;
    public String profileUrl;
    public DateTime birthday;
    public DateTime createdAt;
    public DateTime stepUpdated;
    public int point;
    public int height;
    public int weight;
    public String gender;
    public String kakaoUid;
    public String fbUid;
    public String lineUid;
    public String naverUid;
    public String googleUid;
    public String idToken;
    public String phone;
    public String countryCode;
    public boolean isNew;
    public int rank;
    public String recommender;
    public boolean friendInvite;
    public int recommendPoint;
    public int requestCount;
    public int friendCount;
    public String code;
    public String friendCode;
    public String playerId;
    public String coachImageUrl;
    public String bgImageUrl;
    public boolean smsAuth;
    public String token;
    public DateTime watchAuthTime;
    public DateTime gameItemUpdated;
    public String adId;
    /**
     * A fixed serial version lets a serialized user be read back after field changes that stay
     * compatible; the DateTime fields serialize through Joda's own Serializable support.
     */
    private static final long serialVersionUID = -5776285474110585807L;
    public User() {
        uid = null;
        anonymousId = null;
        pushID = null;
        nickname = null;
        profileUrl = null;
        birthday = null;
        createdAt = null;
        stepUpdated = null;
        point = 0;
        height = 0;
        weight = 0;
        gender = null;
        kakaoUid = null;
        fbUid = null;
        lineUid = null;
        naverUid = null;
        googleUid = null;
        idToken = null;
        phone = null;
        countryCode = null;
        // isNew is the only flag that starts true; friendInvite and smsAuth start false.
        isNew = true;
        // rank starts at -1 rather than 0, so a real rank of 0 can be told apart from an
        // unassigned one.
        rank = -1;
        recommender = null;
        friendInvite = false;
        recommendPoint = 0;
        requestCount = 0;
        friendCount = 0;
        code = null;
        friendCode = null;
        playerId = null;
        coachImageUrl = null;
        bgImageUrl = null;
        smsAuth = false;
        token = null;
        watchAuthTime = null;
        gameItemUpdated = null;
        adId = null;
    }
}

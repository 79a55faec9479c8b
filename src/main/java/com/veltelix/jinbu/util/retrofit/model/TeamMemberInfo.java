package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TeamMemberInfo {

    @SerializedName("result")
    private ArrayList<MemberModel> result;

    @SerializedName("friends")
    private ArrayList<FriendModel> friends;

    /**
     * Kept as the string the JSON sends, not parsed to a number.
     */
    @SerializedName("memberCount")
    private String memberCount;

    @SerializedName("error")
    private java.lang.Error error;

    /**
     * Builds a new empty FriendModel on each call, separate from the friends list.
     */
    public FriendModel getFriendModel() {
        return new FriendModel();
    }

    @Data
    public class MemberModel {
        @SerializedName("owner")
        private String owner;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("profileUrl")
        private String profileUrl;

        /**
         * Has no annotation, so Gson matches the JSON key friendStatus by field name and leaves 0
         * when it is absent.
         */
        private int friendStatus;
    }

    @Data
    public class FriendModel {
        @SerializedName("id")
        private String id;
        @SerializedName("status")
        private String status;
    }
}

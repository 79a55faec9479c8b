/*
 * Holds a friend list response. Gson fills result with one UserInfo per element of the JSON
 * "result" array, and fills error from the "error" key. Lombok's @Data adds the getters.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class FriendListInfo {

    @SerializedName("result")
    private ArrayList<UserInfo> result;

    @SerializedName("error")
    private java.lang.Error error;

    /**
     * Lombok skips generating a setter when one of the same name already exists, so this
     * hand-written one is used, and it stores the list as given.
     */
    public void setResult(ArrayList<UserInfo> result) {
        this.result = result;
    }

    public void setError(java.lang.Error error) {
        this.error = error;
    }

    @Data
    public class UserInfo {
        @SerializedName("friend")
        private String friend;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("profileUrl")
        private String profileUrl;
        @SerializedName("phone")
        private String phone;
        @SerializedName("status")
        private String status;

    }

}

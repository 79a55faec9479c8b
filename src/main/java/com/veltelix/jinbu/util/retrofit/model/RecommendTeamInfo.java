/*
 * Gson response body carrying recommended teams as a list under "result", with an "error" field
 * beside it.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

// 팀 추천 데이터
@Data
public class RecommendTeamInfo {
    @SerializedName("result") private ArrayList<TeamListInfo> result;
    @SerializedName("error") private java.lang.Error error;

    @Data
    public class TeamListInfo {
        @SerializedName("id") private String     id;
        @SerializedName("name") private String name;
        /**
         * Score is kept as a string, not a number.
         */
        @SerializedName("score") private String     score;
    }
}

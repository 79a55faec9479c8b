/*
 * Gson-mapped game ranking row in which rank and score arrive as strings, not numbers.
 */
package com.veltelix.jinbu.util.network.model;

import com.google.gson.annotations.SerializedName;

public class GameRank {
    @SerializedName("rank")
    public String rank;
    @SerializedName("score")
    public String score;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("profileUrl")
    public String profileUrl;
    @SerializedName("owner")
    public String owner;
    @SerializedName("game")
    public String game;
    @SerializedName("paid")
    public boolean paid;
    @SerializedName("reward")
    public int reward;

    /**
     * score stays null while nickname, profileUrl and game start empty, so those text keys, when
     * absent from the JSON, read as empty strings.
     */
    public GameRank() {
        score = null;
        nickname = "";
        profileUrl = "";
        game = "";
    }
}

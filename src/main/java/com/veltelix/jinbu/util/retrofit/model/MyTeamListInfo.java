/*
 * Holds a team list response. Gson fills result with one MyTeamModel, holding a name and an id,
 * per element of the "result" array, and fills error from the "error" key.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class MyTeamListInfo {
    @SerializedName("result")
    private ArrayList<MyTeamModel> result;

    @SerializedName("error")
    private java.lang.Error error;

    public void setResult(ArrayList<MyTeamModel> result) {
        this.result = result;
    }

    public void setError(java.lang.Error error) {
        this.error = error;
    }

    /**
     * Returns a new empty model on each call, unrelated to the entries already in result.
     */
    public MyTeamModel getMyTeamModel() {
        return new MyTeamModel();
    }

    @Data
    public class MyTeamModel {
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private String id;

    }
}

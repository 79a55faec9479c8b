/*
 * Gson maps a search-word response onto a result list and an error object.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ZumSearchWord {
    @SerializedName("result")
    private ArrayList<Result> result;
    @SerializedName("error")
    private Error error;


    /**
     * Result is an inner class needing an enclosing instance; this builds one tied to this object.
     */
    public Result getResultObject(){
        return new Result();
    }

    @Data
    public class  Result {
        @SerializedName("title")
        private String title;
        @SerializedName("detailUrl")
        private String detailUrl;
        private long dateMillis;
    }
}

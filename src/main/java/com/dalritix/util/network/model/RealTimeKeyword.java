/*
 * Parses a real-time keyword reply in which each "result" entry carries a title, a detail link and
 * a rank, alongside an "error" field.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;
import lombok.ToString;

/**
 * Description : 실시간 검색어
 */

@Data
@ToString
public class RealTimeKeyword {

    @SerializedName("result")
    private ArrayList<Result> result;

    @SerializedName("error")
    private Error error;

    @Data
    @ToString
    public class Result {
        @SerializedName("title")
        private String title;

        @SerializedName("detailUrl")
        private String detailUrl;

        private int rank;

        /**
         * Lombok does not generate its own getter because this method exists, so a rank of 3 is
         * read as "3 ".
         */
        public String getRank() {
            return rank + " "; //숫자를 그대로 text로 뿌리려면 text형태로 만들어야 한다.
        }
    }
}

/*
 * Holds a Gson-mapped reply with a result and an error; the result carries a detail URL, an image
 * URL and a list of key-value fields. Lombok's Data generates the getters, setters, equals,
 * hashCode and toString.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class AdCenter implements Serializable {
    /**
     * Fixed so that serialized instances stay readable; changing it stops earlier serialized forms
     * from being read back.
     */
    private static final long serialVersionUID = -679719784475652569L;

    @SerializedName("result") private Result result;
    @SerializedName("error") private java.lang.Error error;

    @Data
    public class Result implements Serializable {
        private static final long serialVersionUID = -5497595392208783441L;

        /**
         * Each element maps one JSON object holding a key string and a value string.
         */
        @SerializedName("fields") private ArrayList<Field> fields;
        @SerializedName("detailUrl") private String detailUrl;
        @SerializedName("imageUrl") private String imageUrl;
    }

    @Data
    public class Field implements Serializable {
        private static final long serialVersionUID = 3978322777618001081L;

        @SerializedName("key") private String key;
        @SerializedName("value") private String value;
    }
}

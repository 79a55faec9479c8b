/*
 * Gson model of a weather response: the top-level object reads a "result" and an "error" key, and
 * Result nests the grid location, precipitation, sky, temperature, wind and dust readings.
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for each class. Each
 * @SerializedName gives the JSON key, so a Java field name may differ from its key.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Weather {

    @Data
    public class Grid {
        @SerializedName("city")
        private String city;

        @SerializedName("county")
        private String county;

        @SerializedName("village")
        private String village;
    }

    @Data
    public class Precipitation {
        /**
         * The JSON key "sinceOntime" fills the field named rain.
         */
        @SerializedName("sinceOntime")
        private double rain;
    }

    @Data
    public class Sky {
        @SerializedName("code")
        private String code;

        @SerializedName("name")
        private String name;
    }

    @Data
    public class Temperature {
        /**
         * The keys tc, tmax and tmin fill tempNow, tempHigh and tempLow.
         */
        @SerializedName("tc")
        private double tempNow;

        @SerializedName("tmax")
        private double tempHigh;

        @SerializedName("tmin")
        private double tempLow;
    }

    @Data
    public class Wind {
        @SerializedName("wspd")
        private double wind;
    }

    @Data
    public class Dust {
        /**
         * The key pm10 fills fineDust and pm25 fills ultrafineDust, and each holds an integer
         * value with a grade string.
         */
        @SerializedName("pm10")
        private DustLevel fineDust;

        @SerializedName("pm25")
        private DustLevel ultrafineDust;
    }

    @Data
    public class DustLevel {
        @SerializedName("value")
        private int value;

        @SerializedName("grade")
        private String grade;
    }

    @Data
    public class Result {
        @SerializedName("grid")
        private Grid grid;

        @SerializedName("precipitation")
        private Precipitation precipitation;

        @SerializedName("sky")
        private Sky sky;

        @SerializedName("temperature")
        private Temperature temperature;

        @SerializedName("wind")
        private Wind wind;

        @SerializedName("dust")
        private Dust dust;
    }

    @SerializedName("result")
    private Result result;

    /**
     * Gson leaves a field null when its key is absent from the JSON, so result or error may be
     * null.
     */
    @SerializedName("error")
    private Error error;
}

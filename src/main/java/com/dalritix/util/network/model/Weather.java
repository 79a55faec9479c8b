/*
 * Holds a weather JSON response as nested objects that Gson fills by matching each @SerializedName
 * key, so Java field names may differ from the keys. Lombok @Data adds accessors, equals, hashCode
 * and toString. Result groups location, current readings, dust and the previous day's temperature.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Weather {
    @SerializedName("result") private Result result;
    @SerializedName("error") private Error error;

    @Data
    public class Result {
        @SerializedName("grid") private Grid grid;
        @SerializedName("precipitation") private Precipitation precipitation;
        @SerializedName("sky") private Sky sky;
        @SerializedName("temperature") private Temperature temperature;
        @SerializedName("wind") private Wind wind;
        @SerializedName("dust") private Dust dust;
        @SerializedName("yesterday") private Yesterday yesterday;
        @SerializedName("timeRelease") private String timeRelease;
        @SerializedName("mobileLink") private String mobileLink;
    }

    @Data
    public class Grid {
        @SerializedName("city") private String city;
        @SerializedName("county") private String county;
        @SerializedName("village") private String village;
    }

    @Data
    public class Precipitation {
        /**
         * The JSON key sinceOntime is read into the field named rain, and a missing key leaves
         * this primitive at 0.0.
         */
        @SerializedName("sinceOntime") private double rain;
    }

    @Data
    public class Sky {
        @SerializedName("code") private String code;
        @SerializedName("name") private String name;
    }

    @Data
    public class Temperature {
        @SerializedName("tc") private double tempNow;
        @SerializedName("tmax") private double tempHigh;
        @SerializedName("tmin") private double tempLow;
    }

    @Data
    public class Wind {
        @SerializedName("wspd") private double wind;
    }

    @Data
    public class Dust {
        /**
         * pm10 fills fineDust and pm25 fills ultrafineDust, each with a numeric value and a text
         * grade.
         */
        @SerializedName("pm10") private DustLevel fineDust;
        @SerializedName("pm25") private DustLevel ultrafineDust;
    }

    @Data
    public class DustLevel {
        @SerializedName("value") private int value;
        @SerializedName("grade") private String grade;
    }

    @Data
    public class Yesterday {
        /**
         * Reuses Temperature, so yesterday's readings are read from the same tc, tmax and tmin
         * keys.
         */
        @SerializedName("temperature") private Temperature temperature;

    }
}

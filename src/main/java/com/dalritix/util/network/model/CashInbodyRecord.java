/*
 * Gson maps a JSON reply whose "result" is an array of body-measurement records into a list of
 * Record, and "error" fills Error. Record's hand-written getters take the place of the ones Lombok
 * would generate, and they return the values as floats rounded to one decimal place.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class CashInbodyRecord {

    @SerializedName("result")
    private ArrayList<Record> result;

    @SerializedName("error")
    private Error error;

    public @Data
    class Record {
        @SerializedName("weight")
        private double weight; // 체중

        @SerializedName("bmi")
        private double bmi;

        /**
         * The field name differs in case from the JSON key, so only the annotation binds the two.
         * Lombok's setter is setBodyfat.
         */
        @SerializedName("bodyFat")
        private double bodyfat; // 체지방

        @SerializedName("bmr")
        private double bmr;

        @SerializedName("muscle")
        private double muscle; // 근육

        @SerializedName("bodyWater")
        private double bodywater; //체수분

        @SerializedName("visceralFat")
        private double visceralFat;

        @SerializedName("skeleton")
        private double skeleton;

        @SerializedName("protein")
        private double protein;

        @SerializedName("bodyAge")
        private int bodyAge;

        @SerializedName("date")
        private String date;

        @SerializedName("owner")
        private String owner;

        /**
         * This field has no SerializedName and starts false. Lombok gives it isExpand() and
         * setExpand().
         */
        private boolean isExpand = false;

        /**
         * Math.round on the scaled double yields a long, and dividing by 10f leaves one decimal.
         * For example, 72.46 becomes 724.6, rounds to 725 and returns 72.5f.
         */
        public float getWeight() {
            return (float) (Math.round(weight * 10f) / 10f);
        }

        public float getBmi() {
            return (float) (Math.round(bmi * 10f) / 10f);
        }

        public float getBodyfat() {
            return (float) (Math.round(bodyfat * 10f) / 10f);
        }

        public float getBmr() {
            return (float) (Math.round(bmr * 10f) / 10f);
        }

        public float getMuscle() {
            return (float) (Math.round(muscle * 10f) / 10f);
        }

        public float getBodywater() {
            return (float) (Math.round(bodywater * 10f) / 10f);
        }

        public float getVisceralFat() {
            return (float) (Math.round(visceralFat * 10f) / 10f);
        }

        public float getSkeleton() {
            return (float) (Math.round(skeleton * 10f) / 10f);
        }

        public float getProtein() {
            return (float) (Math.round(protein * 10f) / 10f);
        }

        /**
         * bodyAge is already an int, so rounding changes nothing and the value only widens to
         * float. For example, 34 returns 34.0f.
         */
        public float getBodyAge() {
            return (float) (Math.round(bodyAge * 1f));
        }
    }
}

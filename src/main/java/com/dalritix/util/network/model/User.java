/*
 * Models a JSON user response that Gson fills by the @SerializedName keys. The top level holds a
 * result and an error. The result carries profile fields and a nested owner object with mostly the
 * same keys. Lombok's @Data supplies accessors, setters, equals, hashCode and toString, except
 * where a hand-written method of the same name exists. Those hand-written getters turn stored date
 * strings into Joda DateTime values on each call, so nothing is parsed while deserializing, and a
 * bad string only fails when its getter runs.
 */
package com.dalritix.util.network.model;

import com.dalritix.util.common.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.Getter;

import org.joda.time.DateTime;

@Data
public class User implements Serializable {

    /**
     * Declared explicitly so the Java-serialization version check does not rely on the
     * compiler-computed default, which shifts whenever members change.
     */
    private static final long serialVersionUID = -1856850874939415045L;
    @SerializedName("result")
    @Getter
    private Result result;

    @SerializedName("error")
    @Getter
    private Error error;

    public Result getUser(){
        return new Result();
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing User, and Java
     * serialization of a Result also writes that User.
     */
    @Data
    public class Result implements Serializable{

        private static final long serialVersionUID = 3858656909113885784L;
        @SerializedName("owner")
        @Getter private Owner owner;

        @SerializedName("error")
        @Getter
        private Error error;

        @SerializedName("smsAuth")
        @Getter
        private boolean smsAuth;

        @SerializedName("watch")
        private String watch;

        @SerializedName("teamName")
        @Getter
        private String teamName;

        @SerializedName("device")
        @Getter
        private String device;

        @SerializedName("lastAccess")
        @Getter
        private String lastAccess;

        /**
         * Primitive int fields like this one stay 0 when the key is absent from the JSON, whereas
         * the boxed Integer fields in Owner stay null.
         */
        @SerializedName("mysqlNo")
        @Getter
        private int mysqlNo;

        @SerializedName("weight")
        @Getter
        private int weight;

        @SerializedName("code")
        @Getter
        private String code;

        @SerializedName("friendCount")
        @Getter
        private int friendCount;

        @SerializedName("nickname")
        @Getter
        private String nickname;

        @SerializedName("birth")
        private String birth;

        @SerializedName("hotfixNo")
        @Getter
        private int hotfixNo;

        @SerializedName("playerId")
        @Getter
        private String playerId;

        @SerializedName("team")
        @Getter
        private String team;

        @SerializedName("id")
        @Getter
        private String id;

        @SerializedName("phone")
        @Getter
        private String phone;

        @SerializedName("kakao")
        @Getter
        private String kakao;

        @SerializedName("requestCount")
        @Getter
        private int requestCount;

        @SerializedName("badgeCount")
        @Getter
        private int badgeCount;

        @SerializedName("createdAt")
        private String createdAt;

        @SerializedName("profileUrl")
        @Getter
        private String profileUrl;

        @SerializedName("recommendPoint")
        @Getter
        private int recommendPoint;

        @SerializedName("gender")
        @Getter
        private String gender;

        @SerializedName("height")
        @Getter
        private int height;

        @SerializedName("point")
        @Getter
        private int point;

        @SerializedName("pushId")
        @Getter
        private String pushId;

        @SerializedName("coachImageUrl")
        @Getter
        private String coachImageUrl;

        @SerializedName("bgImageUrl")
        @Getter
        private String bgImageUrl;

        @SerializedName("uid")
        @Getter
        private String uid;

        @SerializedName("fb")
        @Getter
        private String fb;

        @SerializedName("countryCode")
        @Getter
        private String countryCode;

        @SerializedName("gameItemUpdated")
        private String gameItemUpdated;

        @SerializedName("recommender")
        @Getter
        private String recommender;

        @SerializedName("adID")
        @Getter
        private String adID;

        @SerializedName("token")
        @Getter private String token;

        /**
         * Boxed, so a missing or null step reads as null rather than 0, and unboxing it into an
         * int without a check throws NullPointerException.
         */
        @SerializedName("step")
        @Getter private Integer step;

        /**
         * Lombok names the getter for a boolean field called isNew as isNew(), not isIsNew(), and
         * names its setter setNew.
         */
        @SerializedName("isNew")
        @Getter private boolean isNew;

        @SerializedName("stepUpdated")
        private String stepUpdated;

        /**
         * Because this method exists, Lombok generates no getBirth of its own, but the generated
         * setBirth still takes the raw String.
         */
        public DateTime getBirth(){
            if(ObjectUtils.isEmpty(birth)){
                return null;
            }
            // the stored value is cut down to its first 8 characters
            if (birth.length() > 8) { birth = birth.substring(0, 8); }
            // The field is overwritten before parsing, so a 12-character value keeps characters 0
            // to 7 and stays shortened for later calls, equals and serialization. Joda's Object
            // constructor throws IllegalArgumentException for a string it cannot read as an ISO
            // date.
            return new DateTime(birth);
        }

        public DateTime getCreatedAt(){
            // Joda treats a null argument as the current instant, so a missing createdAt yields
            // now rather than null. A malformed string throws IllegalArgumentException.
            return new DateTime(createdAt);
        }

        public DateTime getWatch(){
            // Parsed anew on each call, with the same null and malformed-string behaviour as
            // getCreatedAt.
            return new DateTime(watch);
        }

        public DateTime getGameItemUpdated() { return new DateTime(gameItemUpdated); }

        /**
         * Converted the same way as the other date getters. Owner has no stepUpdated key.
         */
        public DateTime getStepUpdated() { return new DateTime(stepUpdated); }

        /**
         * Nested two levels deep, so every Owner references an enclosing Result, which in turn
         * references a User.
         */
        @Data
        public class Owner implements Serializable{

            private static final long serialVersionUID = -6115601092376697238L;
            @Getter
            @SerializedName("device")
            private String device;

            /**
             * Boxed, so an absent badgeCount leaves null, and callers must check before unboxing.
             */
            @Getter
            @SerializedName("badgeCount")
            private Integer badgeCount;

            @SerializedName("createdAt")
            private String createdAt;

            @Getter
            @SerializedName("profileUrl")
            private String profileUrl;

            /**
             * Held as a String here, while Result holds recommendPoint as int, so the same key
             * yields different types at the two levels. requestCount below differs the same way.
             */
            @Getter
            @SerializedName("recommendPoint")
            private String recommendPoint;

            @Getter
            @SerializedName("uid")
            private String uid;

            @Getter
            @SerializedName("gender")
            private String gender;

            @Getter
            @SerializedName("weight")
            private Integer weight;

            @Getter
            @SerializedName("lastAccess")
            private String lastAccess;

            @Getter
            @SerializedName("code")
            private String code;

            @Getter
            @SerializedName("friendCount")
            private Integer friendCount;

            @Getter
            @SerializedName("nickname")
            private String nickname;

            @SerializedName("birth")
            private String birth;

            @Getter
            @SerializedName("height")
            private Integer height;

            @Getter
            @SerializedName("point")
            private Integer point;

            @Getter
            @SerializedName("id")
            private String id;

            @Getter
            @SerializedName("pushId")
            private String pushId;

            @Getter
            @SerializedName("kakao")
            private String kakao;

            @Getter
            @SerializedName("fb")
            private String fb;

            @Getter
            @SerializedName("bgImageUrl")
            private String bgImageUrl;

            @SerializedName("watch")
            private String watch;

            @SerializedName("gameItemUpdated")
            private String gameItemUpdated;

            @Getter
            @SerializedName("coachImageUrl")
            private String coachImageUrl;

            @Getter
            @SerializedName("phone")
            private String phone;

            @Getter
            @SerializedName("countryCode")
            private String countryCode;

            @Getter
            @SerializedName("requestCount")
            private String requestCount;

            /**
             * Primitive, so an absent smsAuth reads as false.
             */
            @Getter
            @SerializedName("smsAuth")
            private boolean smsAuth;

            /**
             * Same truncate-then-parse logic as Result.getBirth, applied to the owner's own birth
             * field and likewise shortening the stored value.
             */
            public DateTime getBirth(){
                if(ObjectUtils.isEmpty(birth)){
                    return null;
                }
                // the stored value is cut down to its first 8 characters
                if (birth.length() > 8) { birth = birth.substring(0, 8); }
                return new DateTime(birth);
            }

            /**
             * A null createdAt gives the current instant here too.
             */
            public DateTime getCreatedAt(){
                return new DateTime(createdAt);
            }

            public DateTime getWatch(){
                return new DateTime(watch);
            }

            /**
             * Parsed on every call like the other date getters, so repeated calls return distinct
             * but equal DateTime objects.
             */
            public DateTime getGameItemUpdated() { return new DateTime(gameItemUpdated); }
        }
    }
}

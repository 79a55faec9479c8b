/*
 * Gson fills this token response from snake_case JSON keys; Lombok adds getters, setters, equals,
 * hashCode and toString.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class OAuthToken {
    @SerializedName("access_token") String access_token;
    @SerializedName("token_type") String tokenType;
    @SerializedName("expires_in") private long expiresIn;
    private long expiredAfterMilli = 0;
    @SerializedName("refresh_token") private String refreshToken;
    @SerializedName("id_token") private String idToken;
}

/*
 * Declares a form-encoded POST to oauth2/v4/token that sends an authorization code with the client
 * id, secret, redirect URI, grant type and access type, and maps the reply onto OAuthToken.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.OAuthToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GoogleOAuthAPI {
    /**
     * Each argument becomes one form field under the name in its Field annotation.
     */
    @FormUrlEncoded
    @POST("oauth2/v4/token")
    Call<OAuthToken> requestTokenForm(@Field("code") String code, @Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret, @Field("redirect_uri") String uri,
                                      @Field("grant_type") String grantType, @Field("access_type") String accessType);
}

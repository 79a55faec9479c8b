/*
 * Declares the user calls: GETs for an image upload URL and the User record, a DELETE of the user,
 * and a form-encoded PUT that returns a User.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.veltelix.jinbu.util.retrofit.model.ReturnString;
import com.veltelix.jinbu.util.retrofit.model.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserAPI {
    /**
     * The type string fills the {type} path segment and the token goes in the query, so type
     * profile gives user/imageUrl/profile.
     */
    @GET("user/imageUrl/{type}")
    Call<ReturnString> getUserImageUploadUrl(@Path("type") String type, @Query("access_token") String accessToken);

    @GET("user")
    Call<User> getUserInfo(@Query("access_token") String accessToken);

    /**
     * The DELETE carries no body; the token travels only in the query string.
     */
    @DELETE("user")
    Call<ReturnBoolean> deleteUser(@Query("access_token") String accessToken);

    /**
     * There is no separate token argument, so any token has to be an entry of params.
     */
    @FormUrlEncoded
    @PUT("user")
    Call<User> putUser(@FieldMap Map<String, String> params);
}

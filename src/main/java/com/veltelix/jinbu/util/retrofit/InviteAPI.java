/*
 * Declares two invite calls: a GET that reads InviteState for an access token, and a form-encoded
 * PUT that sends a map built by the caller.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.InviteState;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface InviteAPI {
    @GET("invite")
    Call<InviteState> getInviteState(@Query("access_token") String accessToken);

    /**
     * Each map entry is sent as one form field, and no token is added here, so any token has to be
     * an entry of params.
     */
    @FormUrlEncoded
    @PUT("invite/event")
    Call<ReturnBoolean> putInviteEvent(@FieldMap Map<String, String> params);
}

/*
 * Declares one GET of invite that sends the user token as access_token and parses the reply into
 * Invite; the path is relative, so it resolves under the base URL of whichever Retrofit instance
 * creates the interface.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Invite;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InviteAPI {
    /*-----------------------------------------------------------
     * 초대 정보 가져오기
     * @param access_token : UserToken
     * return Invite(Object)
     *-----------------------------------------------------------*/
    @GET("invite")
    Call<Invite> getInvite(@Query("access_token") String userToken);
}

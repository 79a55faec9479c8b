/*
 * Declares the raffle popup check, a GET of event/raffle/popup that sends the user token, event
 * type and targetIds as query parameters and parses the reply into RafflePopup; Retrofit leaves
 * null arguments out of the query.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.RafflePopup;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EventAPI {
    /*-----------------------------------------------------------
     * 이벤트 대상 확인 호출 RafflePopup(Object)
     * @param type : 이벤트 타입
     * return RafflePopup(Object)
     *-----------------------------------------------------------*/
    @GET("event/raffle/popup")
    Call<RafflePopup> getRafflePopup(@Query("access_token") String userToken,
                                     @Query("type") String type,
                                     @Query("targetIds") String targetIds);
}

/*
 * Declares two GETs under raffle/, one returning RafflePrize and one returning RaffleWinner; each
 * sends only the access token as a query parameter.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RaffleAPI {
    @GET("raffle/prizes")
    Call<RafflePrize> getRafflePrizes(@Query("access_token") String accessToken);

    @GET("raffle/winners")
    Call<RaffleWinner> getRaffleWinners(@Query("access_token") String accessToken);
}

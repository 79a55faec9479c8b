/*
 * Loads raffle winners and raffle prizes through Retrofit with the app token, using two requests
 * built the same way. Each maps every outcome to exactly one callback call. A successful status
 * with a body whose error is null goes to onLoaded with the result list. An error status, a
 * transport failure, a missing body or a set error goes to onFailed. No caching happens here;
 * RaffleRepo keeps the lists.
 */
package com.veltelix.jinbu.data.source.raffle;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.RaffleAPI;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RaffleRemoteDataResource implements RaffleSource {

    @Override
    public void getWinnerList(final LoadWinnersCallback callback) {
        API.getRetrofit().create(RaffleAPI.class).getRaffleWinners(DalriTixApp.token)
                .enqueue(new Callback<RaffleWinner>() {
            @Override
            public void onResponse(Call<RaffleWinner> call, Response<RaffleWinner> response) {
                // Checked before reading the body, because an error status leaves the body null
                // and no error field is parsed.
                if (!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }
                RaffleWinner rw = response.body();
                if (rw != null && rw.getError() == null) {
                    // The list may still be null here; RaffleRepo treats a null list as a failure.
                    callback.onLoaded((rw.getResult()));
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<RaffleWinner> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    @Override
    public void getPrizeList(final LoadPrizesCallback callback) {
        API.getRetrofit().create(RaffleAPI.class).getRafflePrizes(DalriTixApp.token)
                .enqueue(new Callback<RafflePrize>() {
            @Override
            public void onResponse(Call<RafflePrize> call, Response<RafflePrize> response) {
                if (!response.isSuccessful()) {
                    callback.onFailed();
                    return;
                }
                RafflePrize rp = response.body();
                // Same rule as for winners: only the error field decides success, whatever the
                // result list holds.
                if (rp != null && rp.getError() == null) {
                    callback.onLoaded(rp.getResult());
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<RafflePrize> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
}

/*
 * Performs the raffle network calls with Retrofit: fetching the winner and prize lists, submitting
 * a scratch result, fetching winner information and posting a log line. Every method except
 * postLog enqueues its request and maps the reply the same way. A successful reply with a body and
 * no error goes to onSuccess, and a body carrying an error goes to onError. A non-2xx reply, a
 * null body or a network failure goes to onFailed. The class keeps no state, so calls are
 * independent; RaffleRepo creates and holds an instance.
 */
package com.dalritix.util.network.data.source.raffle;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.RaffleAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.RafflePrize;
import com.dalritix.util.network.model.RaffleScratch;
import com.dalritix.util.network.model.RaffleWinner;
import com.dalritix.util.network.model.RaffleWinnerInfo;
import com.dalritix.util.network.model.ReturnString;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RaffleRemoteDataSource implements RaffleSource {

    RaffleRemoteDataSource() {
    }

    @Override
    public void getWinnerList(String userToken, final CallbackListener<ArrayList<RaffleWinner.Result>> callbackListener) {
        // Builds the RaffleAPI proxy on each call; the request runs asynchronously, so this method
        // returns before any listener method is called.
        API.getRetrofit().create(RaffleAPI.class).getRaffleWinners(userToken).enqueue(new Callback<RaffleWinner>() {
            @Override
            public void onResponse(Call<RaffleWinner> call, Response<RaffleWinner> response) {
                // isSuccessful is true only for 2xx status codes; any other status is reported as
                // onFailed without reading the error body.
                if (response.isSuccessful()) {
                    RaffleWinner raffleWinner = response.body();

                    if (raffleWinner == null) {
                        callbackListener.onFailed();
                    } else {
                        // A parsed body may still carry a server-side error; a null error field is
                        // what marks success here, and only then is the result list passed on.
                        if (raffleWinner.getError() == null) {
                            callbackListener.onSuccess(raffleWinner.getResult());
                        }
                        else {
                            callbackListener.onError(raffleWinner.getError());
                        }
                    }
                }
                else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<RaffleWinner> call, Throwable t) {
                // Retrofit calls this for I/O errors, cancellation or a failure while building the
                // request or handling the response; the Throwable is dropped and the caller only
                // sees onFailed.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getPrizeList(String userToken, final CallbackListener<ArrayList<RafflePrize.Result>> callbackListener) {
        // Same flow as getWinnerList, but for the prize list; the list is passed on in the order
        // the server sent it, and RaffleRepo does the sorting.
        API.getRetrofit().create(RaffleAPI.class).getRafflePrizes(userToken).enqueue(new Callback<RafflePrize>() {
            @Override
            public void onResponse(Call<RafflePrize> call, Response<RafflePrize> response) {
                if (response.isSuccessful()) {
                    RafflePrize rafflePrize = response.body();
                    if (rafflePrize == null) {
                        callbackListener.onFailed();
                    } else {
                        if (rafflePrize.getError() == null) {
                            callbackListener.onSuccess(rafflePrize.getResult());
                        }
                        else {
                            callbackListener.onError(rafflePrize.getError());
                        }
                    }
                }
                else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<RafflePrize> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postRaffleResult(String raffleId, String userToken, final CallbackListener<RaffleScratch.Result> callbackListener) {
        // Posts the outcome for raffleId together with the user's token and delivers the
        // RaffleScratch result, using the same three-way mapping.
        API.getRetrofit().create(RaffleAPI.class).postRaffleResult(raffleId, userToken).enqueue(new Callback<RaffleScratch>() {
            @Override
            public void onResponse(Call<RaffleScratch> call, Response<RaffleScratch> response) {
                if (response.isSuccessful()) {
                    RaffleScratch raffleScratch = response.body();
                    if (raffleScratch == null) {
                        callbackListener.onFailed();
                    } else {
                        if (raffleScratch.getError() == null) {
                            callbackListener.onSuccess(raffleScratch.getResult());
                        }
                        else {
                            callbackListener.onError(raffleScratch.getError());
                        }
                    }
                }
                else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<RaffleScratch> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getRaffleWinnerList(String userToken, final CallbackListener<RaffleWinnerInfo> callbackListener) {

        API.getRetrofit().create(RaffleAPI.class).getRaffleWinnerList(userToken).enqueue(new Callback<RaffleWinnerInfo>() {
            @Override
            public void onResponse(Call<RaffleWinnerInfo> call, Response<RaffleWinnerInfo> response) {
                if (response.isSuccessful()) {
                    RaffleWinnerInfo raffleWinnerInfo = response.body();
                    if (raffleWinnerInfo == null) {
                        callbackListener.onFailed();
                    } else {
                        if (raffleWinnerInfo.getError() == null) {
                            // Unlike the other methods, this passes on the whole RaffleWinnerInfo
                            // rather than an inner result, so the caller reads its fields
                            // directly.
                            callbackListener.onSuccess(raffleWinnerInfo);
                        }else {
                            callbackListener.onError(raffleWinnerInfo.getError());
                        }
                    }
                }
                else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<RaffleWinnerInfo> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void postLog(String where, String log) {
        // Sends the log through a different Retrofit instance, from API.getAdCenterRetrofit(),
        // with the fixed platform string "android" as the third argument.
        API.getAdCenterRetrofit().create(RaffleAPI.class).postRaffleLog(where, log, "android").enqueue(new Callback<ReturnString>() {
            // Both callbacks are empty: the log is sent once with no retry and neither success nor
            // failure reaches the caller, which is why postLog takes no listener.
            @Override
            public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {

            }

            @Override
            public void onFailure(Call<ReturnString> call, Throwable t) {

            }
        });
    }
}

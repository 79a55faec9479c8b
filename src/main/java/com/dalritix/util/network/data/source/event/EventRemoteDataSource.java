/*
 * Fetches the raffle popup over Retrofit and turns the outcome into one listener call. A transport
 * failure, a non-successful status or a null body gives onFailed. A body with an error field gives
 * onError. Anything else gives onSuccess with the inner result.
 */
package com.dalritix.util.network.data.source.event;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.EventAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.RafflePopup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EventRemoteDataSource implements EventSource{

    @Override
    public void getEventPopup(String idx, String platform,
                       String user_key, CallbackListener<RafflePopup.Result> callbackListener) {
        // A new EventAPI proxy is built from the shared Retrofit instance on every call.
        EventAPI api = API.getRetrofit().create(EventAPI.class);

        api.getRafflePopup(idx,platform,user_key).enqueue(new Callback<RafflePopup>() {
            @Override
            public void onResponse(Call<RafflePopup> call, Response<RafflePopup> response) {
                if (!response.isSuccessful()){
                    callbackListener.onFailed();
                    return;
                }

                RafflePopup rafflePopup = response.body();
                // The error field is checked before the result, so a body carrying both an error
                // and a result reports only onError.
                if (rafflePopup == null) {
                    callbackListener.onFailed();
                }else if (rafflePopup.getError() != null) {
                    callbackListener.onError(rafflePopup.getError());
                } else {
                    callbackListener.onSuccess(rafflePopup.getResult());
                }
            }

            @Override
            public void onFailure(Call<RafflePopup> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }
}

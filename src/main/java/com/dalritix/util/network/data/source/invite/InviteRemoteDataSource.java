/*
 * Fetches a user's invite data over Retrofit and reports it through one of three CallbackListener
 * outcomes. InviteRepo creates an instance of this class and forwards its calls to it.
 */
package com.dalritix.util.network.data.source.invite;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.InviteAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Invite;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InviteRemoteDataSource implements InviteSource {
    @Override
    public void getInvite(String userUuid, final CallbackListener<Invite.Result> callbackListener) {
        // Builds the InviteAPI service on each call and enqueues the request, so the method
        // returns at once and the listener is called later from the Retrofit callback.
        API.getRetrofit().create(InviteAPI.class).getInvite(userUuid)
                .enqueue(new Callback<Invite>() {
                    @Override
                    public void onResponse(Call<Invite> call, Response<Invite> response) {
                        // Non-2xx status codes go to onFailed, not onError; onError is kept for a
                        // parsed body that carries an error object.
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        Invite invite = response.body();
                        if (invite == null) {
                            callbackListener.onFailed();
                        } else if (invite.getError() != null) {
                            callbackListener.onError(invite.getError());
                        } else {
                            callbackListener.onSuccess(invite.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Call<Invite> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
}

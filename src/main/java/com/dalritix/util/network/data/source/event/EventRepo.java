/*
 * Singleton facade over EventRemoteDataSource that forwards raffle popup requests and narrows
 * success, so a result without a prize reaches the caller as a failure.
 */
package com.dalritix.util.network.data.source.event;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.RafflePopup;

public class EventRepo implements EventSource{

    private static EventRepo mInstance = null;
    private EventRemoteDataSource mEventRemoteDataSource;

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static EventRepo getInstance() {
        if (mInstance == null) {
            mInstance = new EventRepo();
        }
        return mInstance;
    }

    private EventRepo() {
        mEventRemoteDataSource = new EventRemoteDataSource();
    }

    @Override
    public void getEventPopup(String idx, String platform,
                             String user_key, CallbackListener<RafflePopup.Result> callbackListener){
        // The wrapper overrides only onSuccess and onFailed. An onError from the remote source
        // runs CallbackListener's own onError on the wrapper and never reaches callbackListener.
        mEventRemoteDataSource.getEventPopup(idx, platform, user_key, new CallbackListener<RafflePopup.Result>() {
            @Override
            public void onSuccess(RafflePopup.Result rafflePopup) {
                // Example: a result whose getPrize() is null ends in onFailed, not in onSuccess
                // with a popup lacking a prize.
                if (rafflePopup == null || rafflePopup.getPrize() == null) {
                    callbackListener.onFailed();
                }else{
                    callbackListener.onSuccess(rafflePopup);
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });

    }
}

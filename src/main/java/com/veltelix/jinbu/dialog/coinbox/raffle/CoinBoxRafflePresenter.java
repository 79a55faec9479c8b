/*
 * Fetches popup prize data for an event type through EventRepo and, on success, passes it to the
 * attached view and asks the view to show itself; it also forwards log events to RaffleRepo. Call
 * attachView before loadRaffleData, because the callback uses mView.
 */
package com.veltelix.jinbu.dialog.coinbox.raffle;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.event.EventRepo;
import com.dalritix.util.network.data.source.raffle.RaffleRepo;
import com.dalritix.util.network.model.RafflePopup;
import com.veltelix.jinbu.DalriTixApp;

import java.util.Arrays;

public class CoinBoxRafflePresenter implements CoinBoxRaffleContract.Presenter {

    private CoinBoxRaffleContract.View mView;

    @Override
    public void attachView(CoinBoxRaffleContract.View view) {
        mView = view;
    }

    @Override
    public void loadRaffleData(String eventType, String[] popupLevel) {
        String arr = null;

        if(popupLevel != null)
            arr = Arrays.toString(popupLevel).replace("[", "").replace("]", "").replaceAll(" ", "");

        EventRepo.getInstance().getEventPopup(DalriTixApp.token, eventType, arr, new CallbackListener<RafflePopup.Result>() {
            @Override public void onSuccess(RafflePopup.Result data) {
                mView.setRafflePrize(data);
                mView.showPopup();
            }

            // Neither failure callback tells the view anything, so the popup stays hidden.
            @Override public void onError(com.dalritix.util.network.model.Error error) {
            }

            @Override public void onFailed() {
            }
        });
    }

    @Override
    public void postRaffleLog(String raffleId, String eventType) {
        RaffleRepo.getInstance().postLog(raffleId, eventType);
    }
}

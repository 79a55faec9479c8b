/*
 * Pairs a popup view with its presenter: the presenter loads prize data and logs events, and the
 * view renders the prize and shows itself.
 */
package com.veltelix.jinbu.dialog.coinbox.raffle;

import com.dalritix.util.network.model.RafflePopup;

public interface CoinBoxRaffleContract {

    interface View {
        void setRafflePrize(RafflePopup.Result data);
        void showPopup();
    }

    interface Presenter {
        void attachView(View view);
        void loadRaffleData(String eventType, String[] popupLevel);
        void postRaffleLog(String raffleId, String eventType);
    }
}

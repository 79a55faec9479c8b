/*
 * Contract for loading raffle winner and prize lists, each answered through its own callback with
 * either a list or a failure signal.
 */
package com.veltelix.jinbu.data.source.raffle;

import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import java.util.ArrayList;

public interface RaffleSource {
    interface LoadWinnersCallback {
        void onLoaded(ArrayList<RaffleWinner.Result> raffleWinnerList);

        void onFailed();
    }

    interface LoadPrizesCallback {
        void onLoaded(ArrayList<RafflePrize.Result> prizeList);

        void onFailed();
    }

    void getWinnerList(LoadWinnersCallback callback);

    void getPrizeList(LoadPrizesCallback callback);
}

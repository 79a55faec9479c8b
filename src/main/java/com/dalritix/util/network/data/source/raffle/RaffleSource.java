package com.dalritix.util.network.data.source.raffle;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.RafflePrize;
import com.dalritix.util.network.model.RaffleScratch;
import com.dalritix.util.network.model.RaffleWinner;
import com.dalritix.util.network.model.RaffleWinnerInfo;

import java.util.ArrayList;

/**
 * The implementations use the string named appKey as raffleId.
 */
public interface RaffleSource {
    void getWinnerList(String appKey, CallbackListener<ArrayList<RaffleWinner.Result>> callbackListener);

    void getPrizeList(String appKey, CallbackListener<ArrayList<RafflePrize.Result>> callbackListener);

    void postRaffleResult(String appKey, String prizeIdx, CallbackListener<RaffleScratch.Result> callbackListener);

    void getRaffleWinnerList(String appKey, CallbackListener<RaffleWinnerInfo> callbackListener);

    /**
     * Takes no listener, so callers cannot tell whether the log was delivered.
     */
    void postLog(String where, String log);
}

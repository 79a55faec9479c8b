/*
 * Contract for raffle data access, implemented by RaffleRepo with caching and by
 * RaffleRemoteDataSource over the network; results arrive through CallbackListener instead of
 * return values.
 */
package com.dalritix.util.network.data.source.raffle;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.RafflePrize;
import com.dalritix.util.network.model.RaffleScratch;
import com.dalritix.util.network.model.RaffleWinner;
import com.dalritix.util.network.model.RaffleWinnerInfo;

import java.util.ArrayList;

/**
 * Every call but postLog is made with the user's access token, userToken.
 */
public interface RaffleSource {
    void getWinnerList(String userToken, CallbackListener<ArrayList<RaffleWinner.Result>> callbackListener);

    void getPrizeList(String userToken, CallbackListener<ArrayList<RafflePrize.Result>> callbackListener);

    /**
     * raffleId names the raffle whose scratch outcome is submitted; the result comes back as a
     * RaffleScratch.Result.
     */
    void postRaffleResult(String raffleId, String userToken, CallbackListener<RaffleScratch.Result> callbackListener);

    void getRaffleWinnerList(String userToken, CallbackListener<RaffleWinnerInfo> callbackListener);

    void postLog(String where, String log);
}

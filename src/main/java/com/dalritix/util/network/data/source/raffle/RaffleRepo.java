/*
 * Caches and forwards raffle requests through one lazily created shared instance that holds a
 * RaffleRemoteDataSource. The winner and prize lists are kept in memory and served again while
 * RepositoryCacheUtil reports their cache key as not expired. A network reply replaces a stored
 * list only when it is non-empty. Prize lists are sorted by point cost before they are cached.
 * Scratch results, winner information and logs are passed straight through with no caching.
 */
package com.dalritix.util.network.data.source.raffle;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.RafflePrize;
import com.dalritix.util.network.model.RaffleScratch;
import com.dalritix.util.network.model.RaffleWinner;
import com.dalritix.util.network.model.RaffleWinnerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RaffleRepo implements RaffleSource {

    private static RaffleRepo mInstance = null;
    private RaffleRemoteDataSource mRaffleRemoteDataSource;

    /**
     * In-memory copies of the last non-empty lists; null until the first successful fetch and
     * never cleared here, so an expired list stays until a new non-empty one arrives.
     */
    private ArrayList<RaffleWinner.Result> mCachingWinnerList;
    private ArrayList<RafflePrize.Result> mCachingPrizeList;

    /**
     * Creates the repository on the first call; every later call returns the same instance and
     * therefore the same cached lists.
     */
    public static RaffleRepo getInstance() {
        if (mInstance == null) {
            mInstance = new RaffleRepo();
        }
        return mInstance;
    }

    private RaffleRepo() {
        mRaffleRemoteDataSource = new RaffleRemoteDataSource();
    }

    @Override
    public void getWinnerList(String userToken, final CallbackListener<ArrayList<RaffleWinner.Result>> callbackListener) {

        // 캐싱 확인
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_RAFFLE_WINNER_LIST) && mCachingWinnerList != null) {
            // The cached list is returned whatever token is passed, because the cache is not
            // keyed by it.
            callbackListener.onSuccess(mCachingWinnerList);
            return;
        }

        // Reached when the cache has expired or holds nothing yet; the reply is fetched from the
        // network and checked here before it is stored.
        mRaffleRemoteDataSource.getWinnerList(userToken, new CallbackListener<ArrayList<RaffleWinner.Result>>() {
            @Override
            public void onSuccess(ArrayList<RaffleWinner.Result> list) {
                // A null or empty list is reported as onFailed rather than success and is not
                // cached, so the next call goes to the network again.
                if (list != null && list.size() > 0) {
                    mCachingWinnerList = list;    // 캐싱에 저장한다.
                    callbackListener.onSuccess(mCachingWinnerList);
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void getPrizeList(String userToken, final CallbackListener<ArrayList<RafflePrize.Result>> callbackListener) {

        // 캐싱 확인
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_RAFFLE_PRIZE_LIST) && mCachingPrizeList != null) {
            callbackListener.onSuccess(mCachingPrizeList);
            return;
        }

        mRaffleRemoteDataSource.getPrizeList(userToken, new CallbackListener<ArrayList<RafflePrize.Result>>() {
            @Override
            public void onSuccess(ArrayList<RafflePrize.Result> list) {
                if (list != null && list.size() > 0) {
                    // 싼 금액순서로 정렬
                    Collections.sort(list, new Comparator<RafflePrize.Result>() {
                        @Override
                        public int compare(RafflePrize.Result o1, RafflePrize.Result o2) {
                            // Negative when o1 costs fewer points, so prizes end up cheapest
                            // first; for example, points 500, 100, 300 become 100, 300, 500.
                            return o1.getPoint() - o2.getPoint();
                        }
                    });

                    // The sorted list is what gets stored, so later cache hits return it already
                    // in order.
                    mCachingPrizeList = list;    // 캐싱에 저장한다.
                    callbackListener.onSuccess(mCachingPrizeList);
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void postRaffleResult(String raffleId, String userToken, CallbackListener<RaffleScratch.Result> callbackListener) {
        // No caching: each scratch submission goes to the server.
        mRaffleRemoteDataSource.postRaffleResult(raffleId, userToken, callbackListener);
    }

    @Override
    public void getRaffleWinnerList(String userToken, final CallbackListener<RaffleWinnerInfo> callbackListener) {

        // Every outcome, including onError, is forwarded unchanged to the caller, and this
        // information is fetched fresh on every call.
        mRaffleRemoteDataSource.getRaffleWinnerList(userToken, new CallbackListener<RaffleWinnerInfo>() {
            @Override
            public void onSuccess(RaffleWinnerInfo raffleWinnerInfo) {
                callbackListener.onSuccess(raffleWinnerInfo);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public void postLog(String where, String log) {
        // Nothing is reported back to the caller once the log is handed to the remote source.
        mRaffleRemoteDataSource.postLog(where, log);
    }
}

/*
 * Singleton that serves raffle winner and prize lists from memory while RepositoryCacheUtil
 * reports the matching key as unexpired, and otherwise fetches them again through the remote
 * source. A successful fetch stores the list, so later calls within the cache window get the same
 * list object without a network call. Each list has its own key and field, so the two caches are
 * checked and filled independently.
 */
package com.veltelix.jinbu.data.source.raffle;

import com.veltelix.jinbu.data.RepositoryCacheUtil;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.util.retrofit.model.RaffleWinner;

import java.util.ArrayList;

public class RaffleRepo implements RaffleSource {
    private static RaffleRepo mInstance;
    private RaffleRemoteDataResource mRaffleRemoteDataResource;
    /**
     * Null until the first successful winner fetch; after that it is only replaced, never cleared.
     */
    private ArrayList<RaffleWinner.Result> mCachingWinnerList;
    /**
     * Same lifecycle as the winner list, under the prize cache key.
     */
    private ArrayList<RafflePrize.Result> mCachingPrizeList;

    public static RaffleRepo getInstance() {
        if (mInstance == null) {
            mInstance = new RaffleRepo();
        }
        return mInstance;
    }

    private RaffleRepo() {
        mRaffleRemoteDataResource = new RaffleRemoteDataResource();
    }

    @Override
    public void getWinnerList(final LoadWinnersCallback callback) {
        // 캐시가 만료되지 않았고 캐싱된 winner List 가 있다면 이를 반환
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_RAFFLE_WINNER_LIST) && mCachingWinnerList != null) {
            // The cached list object itself is handed over, so a caller that changes it changes
            // what later callers receive.
            callback.onLoaded(mCachingWinnerList);
            return;
        }

        // 그렇지 않은 경우에는 원격 저장소에서 데이터를 받는다.
        mRaffleRemoteDataResource.getWinnerList(new LoadWinnersCallback() {
            @Override
            public void onLoaded(ArrayList<RaffleWinner.Result> RaffleWinnerResult) {
                if (RaffleWinnerResult != null) {
                    // Only the list is stored here; this class never updates the cache key, so
                    // expiry timing comes entirely from RepositoryCacheUtil.
                    mCachingWinnerList = RaffleWinnerResult;
                    callback.onLoaded(mCachingWinnerList);
                } else {
                    // A null list counts as failure, and any previously cached list is left in
                    // place.
                    callback.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    @Override
    public void getPrizeList(final LoadPrizesCallback callback) {
        // 캐시가 만료되지 않았고 캐싱된 prize List가 있다면 이를 반환
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_RAFFLE_PRIZE_LIST) && mCachingPrizeList != null) {
            callback.onLoaded(mCachingPrizeList);
            return;
        }

        // 그렇지 않은 경우에는 원격 저장소에서 데이터를 받는다.
        mRaffleRemoteDataResource.getPrizeList(new LoadPrizesCallback() {
            @Override
            public void onLoaded(ArrayList<RafflePrize.Result> rafflePrizeList) {
                if (rafflePrizeList != null) {
                    mCachingPrizeList = rafflePrizeList;
                    callback.onLoaded(mCachingPrizeList);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }
}

/*
 * Singleton repository for lock screen data that wraps LockScreenRemoteDataSource and keeps the
 * last real-time keyword list in memory. In every method it turns a null success result into
 * onFailed. Only getRealTimeKeyword consults RepositoryCacheUtil; suggest-word, point and winner
 * calls always go to the network. onFailed and onError from the remote side are forwarded to the
 * caller's listener unchanged.
 */
package com.dalritix.util.network.data.source.lockscreen;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.dalritix.util.network.model.SearchZumPoint;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

public class LockScreenRepo implements LockScreenSource {

    private static LockScreenRepo mInstance;
    /**
     * Lazily creates the single instance on the first call. The cached keyword list lives on this
     * instance, so all callers share it.
     */
    public static LockScreenRepo getInstance() {
        if (mInstance == null) {
            mInstance = new LockScreenRepo();
        }
        return mInstance;
    }

    private LockScreenRemoteDataSource mLockScreenRemoteDataSource;
    private LockScreenRepo() {
        mLockScreenRemoteDataSource = new LockScreenRemoteDataSource();
    }


    /**
     * Last non-null keyword list received. It stays null until the first successful fetch and is
     * never cleared by a failure.
     */
    private ArrayList<RealTimeKeyword.Result> mCachingRealTimeKeywordList;
    @Override
    public void getRealTimeKeyword(final CallbackListener<ArrayList<RealTimeKeyword.Result>> callbackListener) {
        // Goes to the network when the RepositoryCacheUtil check for the keyword key returns true
        // or nothing is stored yet. Otherwise the stored list is returned synchronously.
        if (RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_REALTIMEWORD_DATA_LIST)
                || mCachingRealTimeKeywordList == null) {
            mLockScreenRemoteDataSource.getRealTimeKeyword(new CallbackListener<ArrayList<RealTimeKeyword.Result>>() {
                @Override
                public void onSuccess(ArrayList<RealTimeKeyword.Result> realtimeKeywordList) {
                    // A null list is reported as a failure and leaves any earlier cached list in
                    // place.
                    if (realtimeKeywordList == null) {
                        callbackListener.onFailed();
                        return;
                    }

                    // Stored before notifying the caller, so a getRealTimeKeyword call made from
                    // inside onSuccess can be served from the cache.
                    mCachingRealTimeKeywordList = realtimeKeywordList;
                    callbackListener.onSuccess(realtimeKeywordList);
                }

                @Override
                public void onFailed() {
                    // A failed refresh does not fall back to the older cached list; the caller
                    // gets onFailed.
                    callbackListener.onFailed();
                }

                @Override
                public void onError(com.dalritix.util.network.model.Error error) {
                    callbackListener.onError(error);
                }
            });
        } else {
            callbackListener.onSuccess(mCachingRealTimeKeywordList);
        }
    }

    @Override
    public void getSuggestWords(String query, String category, final CallbackListener<ArrayList<ZumSearchWord.Result>> callbackListener) {
        // Suggest words are not cached, so each call makes a new request with the given query and
        // category.
        mLockScreenRemoteDataSource.getSuggestWords(query, category, new CallbackListener<ArrayList<ZumSearchWord.Result>>() {
            @Override
            public void onSuccess(ArrayList<ZumSearchWord.Result> list) {
                if (list == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(list);
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public void putPoint(String category, String time, final CallbackListener<Point.Result> callbackListener) {
        mLockScreenRemoteDataSource.putPoint(category, time, new CallbackListener<Point.Result>() {
            @Override
            public void onSuccess(Point.Result result) {
                // Point results are not stored. A null result becomes onFailed, so onSuccess
                // always receives a non-null Point.Result.
                if (result == null) {
                    callbackListener.onFailed();
                    return;
                }

                callbackListener.onSuccess(result);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public void getWinnerList(String userUuid, final CallbackListener<SearchZumPoint.Result> callbackListener) {
        mLockScreenRemoteDataSource.getWinnerList(userUuid, new CallbackListener<SearchZumPoint.Result>() {
            @Override
            public void onSuccess(SearchZumPoint.Result result) {
                if (result == null) {
                    callbackListener.onFailed();
                    return;
                }

                callbackListener.onSuccess(result);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }
        });
    }
}

/*
 * Single access point for Tenor data. It combines the remote source and the local history store
 * behind both TenorSource and TenorLocalSource. Each remote call and history read wraps the
 * caller's listener in one that forwards onSuccess, onError and onFailed unchanged. Values and
 * outcomes therefore reach the caller exactly as the sources produced them, with no caching or
 * extra checks. History writes go straight to the local store. Local reads call back before
 * returning, while remote ones call back later, after the network reply.
 */
package com.dalritix.util.network.data.source.tenor;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.SimpleSize5LRUMap;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.TenorAnonId;
import com.dalritix.util.network.model.TenorCategory;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.dalritix.util.network.model.TenorGifHistory;
import com.dalritix.util.network.model.TenorSearches;
import com.dalritix.util.network.model.TenorSearchesHistory;
import com.dalritix.util.network.model.TenorTrendTerms;

public class TenorRepo implements TenorSource, TenorLocalSource {

    /**
     * Lazily created shared instance. It holds no data of its own beyond the two sources it
     * creates.
     */
    private static TenorRepo mInstance = null;

    public static TenorRepo getInstance() {
        if(mInstance == null) {
            mInstance = new TenorRepo();
        }
        return mInstance;
    }

    private TenorRemoteDataSource mTenorRemoteDataSource;
    private TenorLocalDataSource mTenorLocalDataSource;

    /**
     * Each instance gets its own pair of sources. The local ones all use the same fixed preference
     * keys, so every instance reads and writes the same stored histories.
     */
    public TenorRepo() {
        mTenorRemoteDataSource = new TenorRemoteDataSource();
        mTenorLocalDataSource = new TenorLocalDataSource();
    }

    @Override
    public void getTenorAnonId(String apiKey, final CallbackListener<TenorAnonId> callbackListener) {
        // A TenorAnonId reaching the caller has already passed the remote source's emptiness and
        // error checks, so no check is repeated here.
        mTenorRemoteDataSource.getTenorAnonId(apiKey, new CallbackListener<TenorAnonId>() {
            @Override
            public void onSuccess(final TenorAnonId item) {
                callbackListener.onSuccess(item);
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getTenorCategory(String apiKey, String clientKey, String locale, final CallbackListener<TenorCategory> callbackListener) {
        // Categories pass through untouched; a second request simply makes another network call.
        mTenorRemoteDataSource.getTenorCategory(apiKey, clientKey, locale, new CallbackListener<TenorCategory>() {
            @Override
            public void onSuccess(final TenorCategory item) {
                callbackListener.onSuccess(item);
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getTenorCategoryDetail(String apiKey, String clientKey, String locale, String categoryName, String limit, String contentFilter, final CallbackListener<TenorCategoryDetail> callbackListener) {
        // The limit and contentFilter are passed to the remote source as they are, so the caller
        // controls the page size for category detail.
        mTenorRemoteDataSource.getTenorCategoryDetail(apiKey, clientKey, locale, categoryName, limit, contentFilter, new CallbackListener<TenorCategoryDetail>() {
            @Override
            public void onSuccess(final TenorCategoryDetail item) {
                callbackListener.onSuccess(item);
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getTenorTrendTerms(String apiKey, String clientKey, String locale, final CallbackListener<TenorTrendTerms> callbackListener) {
        // Trending terms follow the same forwarding pattern, with no transformation of the body.
        mTenorRemoteDataSource.getTenorTrendTerms(apiKey, clientKey, locale, new CallbackListener<TenorTrendTerms>() {
            @Override
            public void onSuccess(final TenorTrendTerms item) {
                callbackListener.onSuccess(item);
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getTenorSearches(String apiKey, String clientKey, String locale, String searchTerm, final CallbackListener<TenorSearches> callbackListener) {
        // There is no limit parameter for searches, because the remote source supplies its own
        // fixed value.
        mTenorRemoteDataSource.getTenorSearches(apiKey, clientKey, locale, searchTerm, new CallbackListener<TenorSearches>() {
            @Override
            public void onSuccess(final TenorSearches item) {
                callbackListener.onSuccess(item);
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }

            @Override
            public void onFailed() {
                // onFailed covers every remote failure kind alike: status, transport, parse or
                // empty body.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getHistory(final CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>> callbackListener) {
        // The local source answers synchronously, so this wrapper runs before getHistory returns.
        // onError is forwarded, but the local source reports only onSuccess or onFailed.
        mTenorLocalDataSource.getHistory(new CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>>() {
            @Override
            public void onSuccess(final SimpleSize20LRUMap<String, TenorGifHistory.History> item) {
                // The map is freshly parsed from preferences on each call. Edits to it persist
                // only through a later setHistory with a wrapper that holds it.
                callbackListener.onSuccess(item);
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }

            @Override
            public void onFailed() {
                // A missing, empty or unparsable stored history all arrive as this single
                // onFailed.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void setHistory(TenorGifHistory tenorGifHistory) {
        // The history is written at once with no merge, so the stored GIF history becomes exactly
        // this object.
        mTenorLocalDataSource.setHistory(tenorGifHistory);
    }

    @Override
    public void getSearchesHistory(final CallbackListener<SimpleSize5LRUMap<String, TenorSearchesHistory.Searches>> callbackListener) {
        // The search history is read the same way as the GIF history, under its own key, and
        // yields the five-entry map type.
        mTenorLocalDataSource.getSearchesHistory(new CallbackListener<SimpleSize5LRUMap<String, TenorSearchesHistory.Searches>>() {
            @Override
            public void onSuccess(final SimpleSize5LRUMap<String, TenorSearchesHistory.Searches> item) {
                callbackListener.onSuccess(item);
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }

            @Override
            public void onFailed() {
                // No stored searches and corrupt stored searches both end here as onFailed.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void setSearchesHistory(TenorSearchesHistory tenorSearchesHistory) {
        // The stored search history is replaced by this whole object. The GIF history key is left
        // untouched.
        mTenorLocalDataSource.setSearchesHistory(tenorSearchesHistory);
    }
}

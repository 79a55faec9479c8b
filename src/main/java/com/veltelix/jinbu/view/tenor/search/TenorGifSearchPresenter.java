/*
 * Presenter for a GIF search screen that fetches trend terms, keyword suggestions, GIF search
 * pages and per-term trend GIFs through the shared TenorRepo, and pushes results into injected
 * adapter models and the attached view. The view and every adapter view and model arrive through
 * setters, and the callbacks use them without null checks, so all setters and attachView must run
 * before any fetch. getTenorTrendTerms must run first, because it stores the app key, locale and
 * anonymous id that the other network methods need. A successful trend-terms call then starts
 * getTrendGifList. Recent searches live in mSearchesHistory; each edit saves the whole map through
 * the repo and reloads it with getSearchesHistory.
 */
package com.veltelix.jinbu.view.tenor.search;

import android.util.Log;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.SimpleSize5LRUMap;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.tenor.TenorRepo;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.dalritix.util.network.model.TenorGifHistory;
import com.dalritix.util.network.model.TenorSearches;
import com.dalritix.util.network.model.TenorSearchesHistory;
import com.dalritix.util.network.model.TenorTrendTerms;
import com.veltelix.jinbu.adapter.tenor.recentSearches.TenorRecentSearchesAdapterContract;
import com.veltelix.jinbu.adapter.tenor.searchGif.TenorSearchGifAdapterContract;
import com.veltelix.jinbu.adapter.tenor.searchKeyword.TenorSearchKeywordAdapterContract;
import com.veltelix.jinbu.adapter.tenor.trendGif.TenorTrendGifAdapterContract;
import com.veltelix.jinbu.adapter.tenor.trendTerms.TenorTrendTermsAdapterContract;

import java.util.ArrayList;

import kr.co.diordna.simplesharedpreferences.SSP;

public class TenorGifSearchPresenter implements TenorGifSearchContract.Presenter {

    private TenorGifSearchContract.View mView;
    private TenorTrendTermsAdapterContract.View mTrendAdapterView;
    private TenorTrendTermsAdapterContract.Model mTrendAdapterModel;

    private TenorRecentSearchesAdapterContract.View mRecentSearchAdapterView;
    private TenorRecentSearchesAdapterContract.Model mRecentSearchAdapterModel;

    private TenorSearchKeywordAdapterContract.View mSearchKeywordAdapterView;
    private TenorSearchKeywordAdapterContract.Model mSearchKeywordAdapterModel;

    private TenorSearchGifAdapterContract.View mSearchGifAdapterView;
    private TenorSearchGifAdapterContract.Model mSearchGifAdapterModel;

    private TenorTrendGifAdapterContract.View mTrendGifAdapterView;
    private TenorTrendGifAdapterContract.Model mTrendGifAdapterModel;

    /**
     * Assigned only in getTenorTrendTerms; getSearches, getGifSearch and getTrendGifList read them
     * and do nothing while mAnonId is empty.
     */
    private String mAppKey;
    private String mAnonId;
    private String mLocale;

    /**
     * Running count of GIFs loaded for the current keyword search; it is sent to the view as the
     * next paging position.
     */
    private int mPosition = 0;

    private TenorRepo mTenorRepo = TenorRepo.getInstance();

    /**
     * Working copy of recent searches, keyed by the keyword text. getSearchesHistory replaces it
     * with the repo's map only when that map is non-empty.
     */
    private SimpleSize5LRUMap<String,TenorSearchesHistory.Searches> mSearchesHistory = new SimpleSize5LRUMap<>(5);

    /**
     * Terms from the last successful trend-terms response; getTrendGifList issues one request per
     * entry.
     */
    private ArrayList<String> mTrendTermsLists = new ArrayList<>();

    /**
     * Filled by getGifHistory, which clears it first so entries missing from the latest repo
     * response do not linger.
     */
    private SimpleSize20LRUMap<String, TenorGifHistory.History> mHistoryLists = new SimpleSize20LRUMap<>(20);

    /**
     * Each trend GIF callback appends one entry. Nothing in this class clears the list, so later
     * trend loads add to the entries already present.
     */
    private ArrayList<TenorCategoryDetail.TinyGif> mTrendGifLists = new ArrayList<>();

    @Override
    public void attachView(TenorGifSearchContract.View view) {
        mView = view;
    }

    @Override
    public void setOnTrendAdapterView(TenorTrendTermsAdapterContract.View view) {
        mTrendAdapterView = view;
    }

    @Override
    public void setOnTrendAdapterModel(TenorTrendTermsAdapterContract.Model model) {
        mTrendAdapterModel = model;
    }

    @Override
    public void setOnRecentSearchAdapterView(TenorRecentSearchesAdapterContract.View view) {
        mRecentSearchAdapterView = view;
    }

    @Override
    public void setOnRecentSearchAdapterModel(TenorRecentSearchesAdapterContract.Model model) {
        mRecentSearchAdapterModel = model;
    }

    @Override
    public void setOnSearchKeywordAdapterView(TenorSearchKeywordAdapterContract.View view) {
        mSearchKeywordAdapterView = view;
    }

    @Override
    public void setOnSearchKeywordAdapterModel(TenorSearchKeywordAdapterContract.Model model) {
        mSearchKeywordAdapterModel = model;
    }

    @Override
    public void setOnSearchGifAdapterView(TenorSearchGifAdapterContract.View view) {
        mSearchGifAdapterView = view;
    }

    @Override
    public void setOnSearchGifAdapterModel(TenorSearchGifAdapterContract.Model model) {
        mSearchGifAdapterModel = model;
    }

    @Override
    public void setOnTrendGifAdapterView(TenorTrendGifAdapterContract.View view) {
        mTrendGifAdapterView = view;
    }

    @Override
    public void setOnTrendGifAdapterModel(TenorTrendGifAdapterContract.Model model) {
        mTrendGifAdapterModel = model;
    }

    @Override
    public void searchAdapterClear() {
        mSearchKeywordAdapterView.searchesAdapterClear();
    }

    @Override
    public void gifAdapterClear() {
        mSearchGifAdapterView.gifAdapterClear();
    }

    /**
     * Key and locale are stored before the anonymous-id check, so they are kept even when the
     * method returns early. The id is read from preferences under "TENOR_A_NON_ID" with a null
     * default. If it is missing or empty, no request is made here, and later searches also stop at
     * their own checks.
     */
    @Override
    public void getTenorTrendTerms(String key, String locale) {
        mAppKey = key;
        mLocale = locale;
        mAnonId = SSP.getString("TENOR_A_NON_ID", null);
        if (ObjectUtils.isEmpty(mAnonId))
            return;

        mTenorRepo.getTenorTrendTerms(mAppKey, mAnonId, mLocale, new CallbackListener<TenorTrendTerms>() {
            @Override
            public void onSuccess(TenorTrendTerms response) {
                // Stored before getTrendGifList runs, because that method loops over
                // mTrendTermsLists rather than over the response.
                mTrendTermsLists = response.getResults();
                mTrendAdapterModel.setListData(response.getResults());
                getTrendGifList();
            }

            @Override
            public void onFailed() {
                // Failure and error only defer to the base listener, so the view gets no signal
                // and the trend GIF load never starts.
                super.onFailed();
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void getSearchesHistory() {
        // An empty result is still handed to the adapter, which drops the old rows, while
        // mSearchesHistory keeps its contents. A non-empty result becomes the new working map, and
        // later edits change that object.
        mTenorRepo.getSearchesHistory(new CallbackListener<SimpleSize5LRUMap<String, TenorSearchesHistory.Searches>>() {
            @Override
            public void onSuccess(SimpleSize5LRUMap<String, TenorSearchesHistory.Searches> searchesHistory) {
                if (ObjectUtils.isEmpty(searchesHistory)) {
                    mRecentSearchAdapterModel.setListData(searchesHistory);
                    mView.showEmptyRecentSearchesView();
                } else {
                    mSearchesHistory = searchesHistory;
                    mRecentSearchAdapterModel.setListData(searchesHistory);
                    mView.hideEmptyRecentSearchesView();
                }
            }

            // The view is told to show the empty state on both failure and error, even if rows are
            // still on screen.
            @Override
            public void onFailed() {
                mView.showEmptyRecentSearchesView();
            }

            @Override
            public void onError(Error error) {
                mView.showEmptyRecentSearchesView();
            }
        });
    }

    /**
     * Any existing entry for the keyword is removed before the put, so a repeated search is
     * reinserted rather than updated in place. The whole map is then wrapped, saved through the
     * repo and reloaded, and the reload refreshes the list and its empty view.
     */
    @Override
    public void setSearcheshistory(String kewWord) {
        TenorSearchesHistory searchesHistory = new TenorSearchesHistory();
        TenorSearchesHistory.Searches searches = new TenorSearchesHistory().getSearches();

        updateSearchesHistory(kewWord);
        searches.setSearches(kewWord);

        mSearchesHistory.put(kewWord, searches);
        searchesHistory.setSearchesHistory(mSearchesHistory);
        mTenorRepo.setSearchesHistory(searchesHistory);
        getSearchesHistory();
    }

    @Override
    public void deleteSearches(String searches) {
        // The argument is the keyword key itself. An unknown keyword leaves the map unchanged, but
        // the save and reload still happen.
        TenorSearchesHistory searchesHistory = new TenorSearchesHistory();
        mSearchesHistory.remove(searches);
        searchesHistory.setSearchesHistory(mSearchesHistory);
        mTenorRepo.setSearchesHistory(searchesHistory);
        getSearchesHistory();
    }

    @Override
    public void allDeleteSearches() {
        // Saves the cleared map. When the reload returns nothing, the adapter is emptied and the
        // empty view shown.
        TenorSearchesHistory searchesHistory = new TenorSearchesHistory();
        mSearchesHistory.clear();
        searchesHistory.setSearchesHistory(mSearchesHistory);
        mTenorRepo.setSearchesHistory(searchesHistory);
        getSearchesHistory();
    }

    /**
     * Fetches keyword suggestions. The adapter is cleared before new data is set, so each response
     * replaces the previous suggestions.
     */
    @Override
    public void getSearches(String searchKeyword) {
        if (ObjectUtils.isEmpty(mAnonId))
            return;

        mTenorRepo.getTenorSearches(mAppKey, searchKeyword, mAnonId, mLocale, new CallbackListener<TenorSearches>() {
            @Override
            public void onSuccess(TenorSearches response) {
                mSearchKeywordAdapterView.searchesAdapterClear();
                mSearchKeywordAdapterModel.setSearchesListData(response.getResults());
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
            }
        });
    }

    /**
     * Requests pages of "20" GIFs, where pos "0" starts a new search and pos must not be null.
     * Example: the first page returns 20 results, so mPosition becomes 20 and the view gets "20"
     * with true. A call with pos "20" that returns 15 brings it to 35. An empty first page shows
     * the empty view. An empty later page sends the unchanged count with false.
     */
    @Override
    public void getGifSearch(final String searchKeyWord, final String pos) {
        if (ObjectUtils.isEmpty(mAnonId))
            return;
        mTenorRepo.getTenorCategoryDetail(searchKeyWord, mAppKey, mAnonId, mLocale, "20", pos, new CallbackListener<TenorCategoryDetail>() {
            @Override
            public void onSuccess(TenorCategoryDetail response) {
                Log.d("searchKeyWord", searchKeyWord);
                if (ObjectUtils.isEmpty(response.getResults()) && pos.equals("0")) {
                    mView.showEmptyGifSearchView();
                } else {
                    if (pos.equals("0")) {
                        // Reset so the count restarts for a new keyword instead of adding to the
                        // previous search's total.
                        mPosition = 0;
                        mPosition = mPosition + response.getResults().size();
                    } else {
                        mPosition = mPosition + response.getResults().size();
                    }
                    mView.inputCallPosition(String.valueOf(mPosition), !ObjectUtils.isEmpty(response.getResults()));
                    // Suggestions are cleared once GIF results arrive, so the two lists are not
                    // shown together.
                    mSearchKeywordAdapterView.searchesAdapterClear();
                    mSearchGifAdapterModel.setSearchResultListData(response.getResults());
                    mView.isGifSearch(false);
                    mView.hideEmptyGifSearchView();
                }
            }

            @Override
            public void onFailed() {
                // Failure and error are only logged; mPosition and the view stay unchanged.
                Log.d("searchKeyWordFail", searchKeyWord);
            }

            @Override
            public void onError(Error error) {
                Log.d("searchKeyWordError", searchKeyWord);
            }
        });
    }

    /**
     * Issues one request per trend term, each asking for "1" GIF at position "0", and every
     * callback appends to mTrendGifLists.
     */
    @Override
    public void getTrendGifList() {
        if (ObjectUtils.isEmpty(mAnonId))
            return;
        for (int position = 0; position < mTrendTermsLists.size(); position++) {
            final String trendTerms = mTrendTermsLists.get(position);
            mTenorRepo.getTenorCategoryDetail(trendTerms, mAppKey, mAnonId, mLocale, "1", "0", new CallbackListener<TenorCategoryDetail>() {
                @Override
                public void onSuccess(TenorCategoryDetail response) {
                    TenorCategoryDetail.TinyGif tinyGif = new TenorCategoryDetail().getTinyGif();
                    // Assumes the response has at least one result and that result has at least
                    // one media entry; only the first media's tinygif fields are copied.
                    tinyGif.setUrl(response.getResults().get(0).getMedia().get(0).getTinygif().getUrl());
                    tinyGif.setPreview(response.getResults().get(0).getMedia().get(0).getTinygif().getPreview());
                    tinyGif.setDims(response.getResults().get(0).getMedia().get(0).getTinygif().getDims());
                    // Tags the GIF with the term that produced it, since the shared list does not
                    // otherwise record which term each entry came from.
                    tinyGif.setTrendTerms(trendTerms);
                    mTrendGifLists.add(tinyGif);
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                }

                @Override
                public void onError(Error error) {
                    super.onError(error);
                }
            });
        }
        // Runs right after the requests are issued and passes the same list object the callbacks
        // append to.
        mTrendGifAdapterModel.setListData(mTrendGifLists);
    }

    /**
     * Failure leaves the previous contents of mHistoryLists in place; onError keeps the base
     * listener's behaviour.
     */
    @Override
    public void getGifHistory() {
        mTenorRepo.getHistory(new CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>>() {
            @Override
            public void onSuccess(SimpleSize20LRUMap<String, TenorGifHistory.History> response) {
                mHistoryLists.clear();
                mHistoryLists.putAll(response);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Helper for setSearcheshistory; runs before the keyword is put back into the map.
     */
    private void updateSearchesHistory(String keyword) {
        if (mSearchesHistory.containsKey(keyword))
            mSearchesHistory.remove(keyword);
    }
}

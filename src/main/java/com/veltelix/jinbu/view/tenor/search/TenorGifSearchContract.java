/*
 * Defines the contract between the GIF search screen and its presenter. The View side lets the
 * presenter toggle the history and no-results states and push back paging state. The Presenter
 * side receives the screen and, for each of five lists, an adapter view and an adapter model. It
 * then takes requests for trend terms, suggestions, history, paged GIF searches and history edits.
 */
package com.veltelix.jinbu.view.tenor.search;

import com.veltelix.jinbu.adapter.tenor.recentSearches.TenorRecentSearchesAdapterContract;
import com.veltelix.jinbu.adapter.tenor.searchGif.TenorSearchGifAdapterContract;
import com.veltelix.jinbu.adapter.tenor.searchKeyword.TenorSearchKeywordAdapterContract;
import com.veltelix.jinbu.adapter.tenor.trendGif.TenorTrendGifAdapterContract;
import com.veltelix.jinbu.adapter.tenor.trendTerms.TenorTrendTermsAdapterContract;

public interface TenorGifSearchContract {

    interface View {

        void showEmptyRecentSearchesView();

        void hideEmptyRecentSearchesView();

        void showEmptyGifSearchView();

        void hideEmptyGifSearchView();

        /**
         * callPosition is the value the screen sends with its next getGifSearch call, and
         * isRefresh decides whether scrolling may request another page.
         */
        void inputCallPosition(String callPosition, boolean isRefresh);

        void isGifSearch(boolean isGifSearch);
    }

    interface Presenter{

        /**
         * The screen calls this first, before registering any adapter.
         */
        void attachView(TenorGifSearchContract.View view);

        void setOnRecentSearchAdapterView(TenorRecentSearchesAdapterContract.View onRecentSearchAdapterView);

        void setOnRecentSearchAdapterModel(TenorRecentSearchesAdapterContract.Model onRecentSearchAdapterModel);

        void setOnTrendAdapterView(TenorTrendTermsAdapterContract.View onTrendAdapterView);

        void setOnTrendAdapterModel(TenorTrendTermsAdapterContract.Model onTrendAdapterModel);

        void setOnSearchKeywordAdapterView(TenorSearchKeywordAdapterContract.View onSearchKeywordAdapterView);

        void setOnSearchKeywordAdapterModel(TenorSearchKeywordAdapterContract.Model onSearchKeywordAdapterModel);

        void setOnSearchGifAdapterView(TenorSearchGifAdapterContract.View onSearchGifAdapterView);

        void setOnSearchGifAdapterModel(TenorSearchGifAdapterContract.Model onSearchGifAdapterModel);

        void setOnTrendGifAdapterView(TenorTrendGifAdapterContract.View onTrendGifAdapterView);

        void setOnTrendGifAdapterModel(TenorTrendGifAdapterContract.Model onTrendGifAdapterModel);

        void getTenorTrendTerms(String appkey, String locale);

        void getTrendGifList();

        void getSearches(String keyword);

        void getSearchesHistory();

        void getGifHistory();

        /**
         * The screen passes "0" as callPosition for the first page of a new search.
         */
        void getGifSearch(String searches, String callPosition);

        void gifAdapterClear();

        /**
         * The screen calls this to empty the keyword suggestion list when the field is cleared or
         * a search finds nothing.
         */
        void searchAdapterClear();

        void deleteSearches(String searches);

        void setSearcheshistory(String searches);

        void allDeleteSearches();
    }
}

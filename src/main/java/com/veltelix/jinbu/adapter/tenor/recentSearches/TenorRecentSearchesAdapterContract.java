/*
 * Splits the recent-searches adapter API into a clearing call (View) and a data-loading call
 * (Model), both implemented by TenorRecentSearchesAdapter.
 */
package com.veltelix.jinbu.adapter.tenor.recentSearches;

import com.dalritix.util.SimpleSize5LRUMap;
import com.dalritix.util.network.model.TenorSearchesHistory;

public interface TenorRecentSearchesAdapterContract {

    interface View {
        void recentSearchesAdapterClear();
    }

    interface Model {
        void setListData(SimpleSize5LRUMap<String, TenorSearchesHistory.Searches> mSearchesHistoryLists);
    }
}

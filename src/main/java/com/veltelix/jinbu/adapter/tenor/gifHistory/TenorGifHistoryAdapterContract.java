/*
 * Declares the history adapter's roles: an empty View, and a Model that receives the whole history
 * map at once.
 */
package com.veltelix.jinbu.adapter.tenor.gifHistory;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.network.model.TenorGifHistory;

public interface TenorGifHistoryAdapterContract {

    interface View {}

    interface Model {
        void setListData(SimpleSize20LRUMap<String, TenorGifHistory.History> mHistoryLists);
    }
}

/*
 * Contract for reading and writing the two locally stored histories: GIFs as a SimpleSize20LRUMap
 * and searches as a SimpleSize5LRUMap. Reads hand back only the map, while writes take the whole
 * wrapper object.
 */
package com.dalritix.util.network.data.source.tenor;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.SimpleSize5LRUMap;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.TenorGifHistory;
import com.dalritix.util.network.model.TenorSearchesHistory;

public interface TenorLocalSource {

    void getHistory(final CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>> listener);
    void setHistory(TenorGifHistory tenorGifHistory);

    void getSearchesHistory(final CallbackListener<SimpleSize5LRUMap<String, TenorSearchesHistory.Searches>> listener);
    void setSearchesHistory(TenorSearchesHistory tenorSearchesHistory);
}

/*
 * Keeps the GIF history and the recent-search history as JSON strings in SSP preferences, one key
 * per history, and converts them with Gson. The setters serialise the whole wrapper object and
 * replace the stored string. The getters parse it back and call the listener before returning,
 * handing on only the LRU map inside the wrapper. A missing or empty string, an empty parsed
 * object or a parse exception each become onFailed, and onError is never called here.
 */
package com.dalritix.util.network.data.source.tenor;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.SimpleSize5LRUMap;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.TenorGifHistory;
import com.dalritix.util.network.model.TenorSearchesHistory;
import com.google.gson.Gson;

import kr.co.diordna.simplesharedpreferences.SSP;

class TenorLocalDataSource implements TenorLocalSource {

    TenorLocalDataSource() {}

    @Override
    public void getHistory(final CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>> listener) {
        Gson gson = new Gson();
        // The null default makes a key that was never written come back as null. The emptiness
        // check below then turns that into onFailed.
        String json = SSP.getString("TENOR_GIF_HISTORY_LIST", null);

        if (ObjectUtils.isEmpty(json)) {
            listener.onFailed();
            return;
        }

        // Catching Exception covers stored text that no longer matches the TenorGifHistory shape.
        // Corrupt data then gives onFailed instead of an exception reaching the caller.
        try {
            TenorGifHistory tenorGifHistory = gson.fromJson(json, TenorGifHistory.class);
            if (ObjectUtils.isEmpty(tenorGifHistory)) {
                listener.onFailed();
            } else {
                // A new map is parsed on every call. Changes the caller makes to it are stored
                // only when a wrapper holding them is passed to setHistory.
                listener.onSuccess(tenorGifHistory.getGifHistory());
            }
        } catch (Exception e) {
            listener.onFailed();
        }
    }

    @Override
    public void setHistory(TenorGifHistory tenorGifHistory) {
        Gson gson = new Gson();
        String json = gson.toJson(tenorGifHistory);
        // The whole history is replaced at once. The stored value is exactly what the passed
        // object serialises to, with no merge with what was there before.
        SSP.openEdit().putString("TENOR_GIF_HISTORY_LIST", json).apply();
    }

    @Override
    public void getSearchesHistory(final CallbackListener<SimpleSize5LRUMap<String, TenorSearchesHistory.Searches>> listener) {
        Gson gson = new Gson();
        // This key differs from the GIF history key, so the two histories never overwrite each
        // other.
        String json = SSP.getString("TENOR_SEARCHES_HISTORY", null);

        if (ObjectUtils.isEmpty(json)) {
            listener.onFailed();
            return;
        }

        try {
            TenorSearchesHistory tenorSearchesHistory = gson.fromJson(json, TenorSearchesHistory.class);
            if (ObjectUtils.isEmpty(tenorSearchesHistory)) {
                listener.onFailed();
            } else {
                // Only the five-entry search map is handed on; the rest of the wrapper is
                // discarded.
                listener.onSuccess(tenorSearchesHistory.getSearchesHistory());
            }
        } catch (Exception e) {
            listener.onFailed();
        }
    }

    @Override
    public void setSearchesHistory(TenorSearchesHistory tenorSearchesHistory) {
        Gson gson = new Gson();
        String json = gson.toJson(tenorSearchesHistory);
        // The same replace-whole rule applies as in setHistory, under the search-history key.
        SSP.openEdit().putString("TENOR_SEARCHES_HISTORY", json).apply();
    }
}

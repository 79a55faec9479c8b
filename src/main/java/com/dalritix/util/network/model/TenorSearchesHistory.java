/*
 * Gson-mapped model keeping a size-capped map of string keys to Searches entries, each wrapping
 * one searches string.
 */
package com.dalritix.util.network.model;

import com.dalritix.util.SimpleSize5LRUMap;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TenorSearchesHistory {
    @Data
    public class Searches {
        @SerializedName("searches")
        private String searches;
    }

    @SerializedName("searchesHistory")
    private SimpleSize5LRUMap<String, Searches> searchesHistory = new SimpleSize5LRUMap<>(5);

    /**
     * Returns a new empty Searches tied to this instance on each call, since the non-static inner
     * class needs an enclosing object to be created.
     */
    public Searches getSearches() {
        return new Searches();
    }
}

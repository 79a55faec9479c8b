/*
 * Gson model that stores recent GIFs as a "history" map from keys to url and preview pairs, held
 * in a SimpleSize20LRUMap.
 */
package com.dalritix.util.network.model;

import com.dalritix.util.SimpleSize20LRUMap;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TenorGifHistory {

    @SerializedName("history")
    private SimpleSize20LRUMap<String, History> gifHistory;

    {
        // Runs in every constructor, so a new instance starts with an empty map instead of null.
        gifHistory = new SimpleSize20LRUMap<>(20);
    }

    public History getHistory() {
        return new History();
    }

    @Data
    public class History {

        @SerializedName("url")
        private String url;

        @SerializedName("preview")
        private String preview;
    }

}

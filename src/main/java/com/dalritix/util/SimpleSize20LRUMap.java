package com.dalritix.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the 20 most recently used entries (or maxSize): a get or put moves an entry to the end,
 * and putting one more drops the least recently used at the front. Gson builds it through the
 * no-argument constructor.
 */
public class SimpleSize20LRUMap<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    public SimpleSize20LRUMap() {
        this(20);
    }

    public SimpleSize20LRUMap(int maxSize) {
        super(maxSize + 1, 1f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}

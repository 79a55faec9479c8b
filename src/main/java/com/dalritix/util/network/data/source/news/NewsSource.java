/*
 * Contract for news loading: the tabbed news set as a raw map of lists, and the lock screen news
 * list, both reported through CallbackListener.
 */
package com.dalritix.util.network.data.source.news;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LockScreenNews;

import java.util.ArrayList;
import java.util.Map;

public interface NewsSource {
    void getNews(String categoryTabName, String categoryTabValue, CallbackListener<Map<String, ArrayList>> callbackListener);
    void getLockScreenNews(CallbackListener<ArrayList<LockScreenNews.News>> callbackListener);
}

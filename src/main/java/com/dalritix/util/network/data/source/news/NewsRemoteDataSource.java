/*
 * Fetches news from the endpoint reached by API.getImageBucketRetrofit() and hands it to NewsRepo.
 * getNews flattens a ZumNews body into a map keyed by NewsRepo's NEWS_KEY constants, holding tab
 * names, tab values, tab images and the news results. getLockScreenNews unwraps the nested news
 * list. Neither method calls onError: transport failures, non-2xx replies and missing data all end
 * in onFailed.
 */
package com.dalritix.util.network.data.source.news;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.NewsAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LockScreenNews;
import com.dalritix.util.network.model.ZumNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsRemoteDataSource implements NewsSource {
    @Override
    public void getNews(String group, String category, final CallbackListener<Map<String, ArrayList>> callbackListener) {
        // group and category are not used. The request has no parameters and always fetches the
        // full news set, leaving the split by tab to NewsRepo.
        API.getImageBucketRetrofit().create(NewsAPI.class).getNews()
                .enqueue(new Callback<ZumNews>() {
                    @Override
                    public void onResponse(Call<ZumNews> call, Response<ZumNews> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        ZumNews zumNews = response.body();
                        if (zumNews == null) {
                            callbackListener.onFailed();
                        } else {
                            // Raw map whose values are the lists returned by getTab() and
                            // getResult(). NewsRepo reads the tab value and tab image entries back
                            // as lists of strings.
                            Map newsMap = new HashMap();
                            newsMap.put(NewsRepo.NEWS_KEY_TAB_NAME, zumNews.getTab().getName());
                            newsMap.put(NewsRepo.NEWS_KEY_TAB_VALUE, zumNews.getTab().getValue());
                            newsMap.put(NewsRepo.NEWS_KEY_TAB_IMAGE, zumNews.getTab().getImage());
                            newsMap.put(NewsRepo.NEWS_KEY_RESULT, zumNews.getResult());
                            callbackListener.onSuccess(newsMap);
                        }
                    }

                    @Override
                    public void onFailure(Call<ZumNews> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void getLockScreenNews(final CallbackListener<ArrayList<LockScreenNews.News>> callbackListener) {
        API.getImageBucketRetrofit().create(NewsAPI.class).getLockScreenNews()
                .enqueue(new Callback<LockScreenNews>() {
                    @Override
                    public void onResponse(Call<LockScreenNews> call, Response<LockScreenNews> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }

                        LockScreenNews lockScreenNews = response.body();
                        // All three levels are checked, so onSuccess only ever receives a non-null
                        // list, which NewsRepo's @NonNull handler relies on.
                        if (lockScreenNews == null ||
                                lockScreenNews.getResult() == null ||
                                lockScreenNews.getResult().getNews() == null) {
                            callbackListener.onFailed();
                        } else {
                            callbackListener.onSuccess(lockScreenNews.getResult().getNews());
                        }
                    }

                    @Override
                    public void onFailure(Call<LockScreenNews> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
}

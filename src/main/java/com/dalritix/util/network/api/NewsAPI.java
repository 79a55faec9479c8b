/*
 * Declares two GETs for news lists, one general and one for the lock screen, each parsed into its
 * own model; neither takes an argument or a user token, so the path alone selects the data.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.LockScreenNews;
import com.dalritix.util.network.model.ZumNews;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NewsAPI {
    /*-----------------------------------------------------------
     * 뉴스 기사 리스트
     * return ZumNews(Object)
     *-----------------------------------------------------------*/
    @GET("news/zum/news")
    Call<ZumNews> getNews();

    /*-----------------------------------------------------------
     * 잠금화면 뉴스 리스트
     * return LockScreenNews(Object)
     *-----------------------------------------------------------*/
    @GET("news/zum/news_lockscreen")
    Call<LockScreenNews> getLockScreenNews();
}

/*
 * Declares the lock screen requests: a form-encoded PUT that earns or returns points by type, GETs
 * for live trending keywords and point winners, and search suggestions for a typed query. The
 * point, winner and suggestion calls carry the user token, while the keyword list is fetched
 * without one. Each method returns a Retrofit Call that sends nothing until it is executed or
 * enqueued.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.dalritix.util.network.model.SearchZumPoint;
import com.dalritix.util.network.model.ZumSearchWord;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface LockScreenAPI {
    /*-----------------------------------------------------------
     * 잠금화면 포인트 획득/반환
     * @param type : 포인트 타입
     * return Point(Object)
     *-----------------------------------------------------------*/
    @FormUrlEncoded
    @PUT("lockscreen/point")
    Call<Point> putPoint(@Field("access_token") String userToken, @Field("type") String type);

    /*-----------------------------------------------------------
     * 실시간 검색어 리스트 가져오기
     * return RealTimeKeyword(Object)
     *-----------------------------------------------------------*/
    @GET("lockscreen/issue/keyword")
    Call<RealTimeKeyword> getRealTimeKeyword();

    /*-----------------------------------------------------------
     * 추첨 포인트 리스트 가져오기
     * param access_token : userToken
     * return SearchZumPoint(Object)
     *-----------------------------------------------------------*/
    @GET("lockscreen/point/winners")
    Call<SearchZumPoint> getWinnerList(@Query("access_token") String userToken);

    /*-----------------------------------------------------------
     * 검색어 (자동)완성
     * @param q : 검색어
     * return ZumSearchWord(Object)
     *-----------------------------------------------------------*/
    @GET("lockscreen/search/suggest")
    Call<ZumSearchWord> getSuggestWords(@Query("access_token") String userToken, @Query("q") String searchKeyword);
}

/*
 * Retrofit service for friends, teams, team timelines and rankings on the main API host. Besides
 * its endpoint methods, the interface carries its own debug-logging OkHttpClient, base URL and
 * Retrofit instance as constants, separate from those in API. Callers pass the access token either
 * as a query parameter, a form field, or inside a map of query or form parameters. Path segments
 * such as a friend, team or timeline id are inserted into the URL for each call.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.retrofit.model.AddCommentInfo;
import com.veltelix.jinbu.util.retrofit.model.FriendInfo;
import com.veltelix.jinbu.util.retrofit.model.FriendListInfo;
import com.veltelix.jinbu.util.retrofit.model.MyTeamListInfo;
import com.veltelix.jinbu.util.retrofit.model.RecommendTeamInfo;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;
import com.veltelix.jinbu.util.retrofit.model.TeamDelete;
import com.veltelix.jinbu.util.retrofit.model.TeamJoin;
import com.veltelix.jinbu.util.retrofit.model.TeamMemberInfo;
import com.veltelix.jinbu.util.retrofit.model.TeamMemberRankInfo;
import com.veltelix.jinbu.util.retrofit.model.TeamRank;
import com.veltelix.jinbu.util.retrofit.model.TeamRegister;
import com.veltelix.jinbu.util.retrofit.model.TeamSearchResult;
import com.veltelix.jinbu.util.retrofit.model.TimelineDetailInfo;
import com.veltelix.jinbu.util.retrofit.model.TimelineLike;
import com.veltelix.jinbu.util.retrofit.model.TimelineWriteInfo;
import com.veltelix.jinbu.util.retrofit.model.Timelineinfo;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Declares both the constants used to build a client and the endpoints that client serves.
 */
public interface DalriTixAPI {

    /**
     * Interface fields are implicitly public static final, so logging, httpClient, BASE_URL and
     * mRetrofit are shared constants initialized once, in declaration order, when the interface is
     * initialized.
     */
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BODY);
    /**
     * A client separate from the one in API with the same configuration; the two do not share a
     * connection pool.
     */
    OkHttpClient httpClient = Utils.isDebug()
            ? new OkHttpClient().newBuilder().addInterceptor(logging).build()
            : new OkHttpClient().newBuilder().build();


    /**
     * Picks the same hosts as API.BASE_URL, so both Retrofit instances reach the same backend.
     */
    String BASE_URL = com.dalritix.util.AndroidUtils.server(Utils.isDebug() ? "http://test-api.sample-tw.example/v1/" : "https://api.sample-tw.example/v1/");

    /**
     * Reads BASE_URL and httpClient, which are declared above and initialized first.
     */
    Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();


    //친구추가
    @POST("friend/{id}")
    Call<ReturnBoolean> postAddFriendAPI(@Path("id") String contact,
                                         @Query("access_token") String token);


    //친구 수락
    @PUT("friend/{id}")
    Call<ReturnBoolean> putAcceptFriendAPI(@Path("id") String userId,
                                           @Query("access_token") String token);

    //팀 생성
    @FormUrlEncoded
    @POST("team")
    Call<TeamRegister> postTeamCreateAPI(@FieldMap Map<String,String> keys);

    //팀 삭제
    @DELETE("team/{id}")
    Call<TeamDelete> deleteTeamAPI(@Path("id") String teamId,@Query("access_token") String token);

    //팀 가입신청
    @FormUrlEncoded
    @PUT("team/register/{id}")
    Call<TeamJoin> putTeamJoinAPI(@Field("access_token") String token, @Path("id") String teamId);

    //전체 타임라인 조회
    @GET("team/timeline")
    Call<Timelineinfo> getTimelineListAPI(@QueryMap Map<String,String> key);

    //타임라인 상세보기 조회
    @GET("team/timeline/detail")
    Call<TimelineDetailInfo> getTimelineDetailAPI(@QueryMap Map<String,String> key);

    //팀 검색 결과 가져오기
    @GET("team/search")
    Call<TeamSearchResult> getTeamSearchAPI(@QueryMap Map<String,String> key);

    //나의 팀 조회
    @GET("team")
    Call<MyTeamListInfo> getMyTeamListAPI(@Query("access_token") String token);

    //타임라인 글쓰기
    @FormUrlEncoded
    @POST("team/timeline")
    Call<TimelineWriteInfo> postAddTimelineAPI(@FieldMap Map<String,String> keys);

    //나의 친구목록 조회
    @GET("friend/list")
    Call<FriendListInfo> getFriendListInfoAPI(@Query("access_token") String access_token);

    //타임라인 좋아요
    @FormUrlEncoded
    @POST("team/timeline/{timeline}/like")
    Call<TimelineLike> postTimelineLikeAPI(@Path("timeline") String timelineId, @FieldMap Map<String, String> params);

    //친구 프로필 조회
    @GET("friend/home/{id}")
    Call<FriendInfo> getFriendInfoAPI(@Path("id") String userId, @QueryMap Map<String, String> params);

    //팀 랭킹 데일리
    @GET("team/rank/daily")
    Call<TeamRank> getTeamDailyRankAPI(@Query("access_token") String token);

    //팀 랭킹 위클리
    @GET("team/rank/weekly")
    Call<TeamRank> getTeamWeeklyRankAPI(@Query("access_token") String token);

    //팀 멤버 조회
    @GET("team/member")
    Call<TeamMemberInfo> getMemberListAPI(@QueryMap Map<String,String> params);

    //팀 추천 키워드
    @GET("team/search/keyword")
    Call<RecommendTeamInfo> getTeamKeyword(@Query("access_token") String token);

    //데일리 멤버 랭킹 조회
    @GET("team/member/rank/daily")
    Call<TeamMemberRankInfo> getDailyMemberRankAPI(@QueryMap Map<String,String> params);

    //위클리 멤버 랭킹 조회
    @GET("team/member/rank/weekly")
    Call<TeamMemberRankInfo> getWeeklyMemberRankAPI(@QueryMap Map<String,String> params);

    //친구 삭제
    @DELETE("friend/{id}")
    Call<ReturnBoolean> deleteFriendAPI(@Path("id") String userId, @Query("access_token") String token);

    /**
     * Posts a comment on the timeline named in the path, with the form fields taken from the map;
     * Retrofit rejects a null key or value in the map when building the request.
     */
    @FormUrlEncoded
    @POST("team/timeline/{timeline}/comment")
    Call<AddCommentInfo> postComment(@Path("timeline") String timeline, @FieldMap Map<String, String> keys);

    /**
     * Reports the timeline named in the path, sending the map entries as form fields and reading a
     * ReturnBoolean back.
     */
    @FormUrlEncoded
    @POST("team/timeline/{timeline}/report")
    Call<ReturnBoolean> postTimelineReport(@Path("timeline") String timeline, @FieldMap Map<String, String> keys);
}

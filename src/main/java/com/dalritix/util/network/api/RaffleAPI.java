package com.dalritix.util.network.api;

import com.dalritix.util.network.model.RafflePrize;
import com.dalritix.util.network.model.RaffleScratch;
import com.dalritix.util.network.model.RaffleWinner;
import com.dalritix.util.network.model.RaffleWinnerInfo;
import com.dalritix.util.network.model.ReturnString;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * postRaffleResult URL-encodes raffleId into the path and throws if it is null. Its token travels
 * in the form body, not the query as in the GET calls. getRaffleWinnerList reads a stepbet path
 * rather than a raffle one. Null fields in postRaffleLog are dropped from the form.
 */
public interface RaffleAPI {

    /*-----------------------------------------------------------
     * 래플 경품 리스트
     * @param access_token : User Token
     * return RafflePrize(Object)
     *-----------------------------------------------------------*/
    @GET("raffle/prizes")
    Call<RafflePrize> getRafflePrizes(@Query("access_token") String userToken);

    /*-----------------------------------------------------------
     * 당첨자 리스트 정보 받아오기
     * @param access_token : userToken
     * return RaffleWinner(Object)
     *-----------------------------------------------------------*/
    @GET("raffle/winners")
    Call<RaffleWinner> getRaffleWinners(@Query("access_token") String userToken);

    /*-----------------------------------------------------------
     * 당첨자 발표 타임라인 스크롤 정보 받아오기
     * @param access_token : userToken
     * return RaffleWinnerInfo(Object)
     *-----------------------------------------------------------*/
    @GET("stepbet/timeline/raffle")
    Call<RaffleWinnerInfo> getRaffleWinnerList(@Query("access_token") String userToken);

    /*-----------------------------------------------------------
     * 래플 응모 (긁기)
     * @param id : raffleId
     * @param access_token : userToken
     * return RaffleScratch(Object)
     *-----------------------------------------------------------*/
    @FormUrlEncoded
    @POST("raffle/prize/{id}")
    Call<RaffleScratch> postRaffleResult(@Path("id") String raffleId, @Field("access_token") String userToken);

    /*-----------------------------------------------------------
     * 웹뷰 클릭 로그 파라미터 전달
     * @param id : 클릭한 대상 id
     * @param type : 로그 타입
     * @param device : ios, android
     * return ReturnString(Object)
     *-----------------------------------------------------------*/
    @FormUrlEncoded
    @POST("raffle/log")
    Call<ReturnString> postRaffleLog(@Field("id") String id, @Field("type") String type, @Field("device") String device);
}

package com.dalritix.util.network.api;

import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;
import com.dalritix.util.network.model.CashInbodyRecord;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 인바디 기록 API
 */
public interface InbodyAPI {

    /**
     * 인바디 최신 기록 및 최신 measureData 가져오기
     * @return CashInbodyHomeData
     */
    @GET("inbody")
    Call<CashInbodyHomeData> getHomeData(@Query("access_token") String accessToken);

    /**
     * 날짜별 인바디 기록 가져오기
     * @return CashInbodyRecord
     */
    @GET("inbody/record")
    Call<CashInbodyRecord> getRecordList(@Query("access_token") String accessToken,
                                          @Query("lastDate") String lastDate);

    /**
     * 월별 그래프 기록 데이터 가져오기
     * @return CashInbodyRecord
     */
    @GET("inbody/record/day")
    Call<CashInbodyRecord> getRecordGraphList(@Query("access_token") String accessToken,
                                              @Query("month") String month);

    /**
     * 변경된 인바디 데이터 저장하기
     * @return CashInbodyMeasureData
     */
    @FormUrlEncoded
    @PUT("inbody/record")
    Call<CashInbodyMeasureData> putMeasureData(@Field("access_token") String accessToken,
                                               @Field("isRecord") int isRecord,
                                               @Field("weight") double weight,
                                               @Field("bmi") double bmi,
                                               @Field("bodyFat") double bodyFat,
                                               @Field("bmr") double bmr,
                                               @Field("muscle") double muscle,
                                               @Field("bodyWater") double bodyWater,
                                               @Field("visceralFat") double visceralFat,
                                               @Field("skeleton") double skeleton,
                                               @Field("protein") double protein,
                                               @Field("bodyAge") int bodyAge,
                                               @Field("age") int age,
                                               @Field("gender") String gender);
}

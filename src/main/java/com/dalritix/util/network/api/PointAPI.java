package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.PointHistory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 포인트 관련 API
 */
public interface PointAPI {

    /**
     * 포인트 히스토리 정보 가져오기
     * @return PointHistory
     */
    @GET("point")
    Call<PointHistory> getPointHistory(@Query("access_token") String accessToken);

    /**
     * 포인트 업데이트
     * @return Point
     */
    @FormUrlEncoded
    @PUT("point")
    Call<Point> putPoint(@FieldMap Map<String, Object> param);
}

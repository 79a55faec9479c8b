/*
 * Declares a GET that reads a Partner for an access token, and a form-encoded POST to the same
 * partner path that returns a ReturnBoolean.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.Partner;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PartnerAPI {
    @GET("partner")
    Call<Partner> getCode(@Query("access_token") String accessToken);

    /**
     * Only the map's entries form the body, so any token has to be put in params.
     */
    @FormUrlEncoded
    @POST("partner")
    Call<ReturnBoolean> postCode(@FieldMap Map<String, String> params);
}

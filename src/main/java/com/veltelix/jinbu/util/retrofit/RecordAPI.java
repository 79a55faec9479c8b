/*
 * Declares two form-encoded walk-record calls, each answering with the ReturnBoolean named in the
 * import.
 */
package com.veltelix.jinbu.util.retrofit;

import com.dalritix.util.network.model.ReturnBoolean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * This ReturnBoolean is the com.dalritix model, not this package's.
 */
public interface RecordAPI {
    /**
     * The stepId int fills the {step} path segment, so 42 gives record/walk/42, and the params map
     * becomes the form body.
     */
    @FormUrlEncoded
    @PUT("record/walk/{step}")
    Call<ReturnBoolean> putStep(@Path("step") int stepId, @FieldMap Map<String, String> params);

    /**
     * No path value is filled in here; every value, token included, goes in params.
     */
    @FormUrlEncoded
    @POST("record/walk/sync")
    Call<ReturnBoolean> postDayStepSync(@FieldMap Map<String, String> params);
}

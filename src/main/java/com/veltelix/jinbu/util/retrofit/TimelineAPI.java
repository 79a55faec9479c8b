/*
 * Declares one GET to timeline/imageUrl that returns a TimelineImageStorage, sending the access
 * token and the int images as query parameters.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.TimelineImageStorage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TimelineAPI {
    @GET("timeline/imageUrl")
    Call<TimelineImageStorage> getTimelineImageUploadUrl(@Query("access_token") String accessToken, @Query("images") int images);
}

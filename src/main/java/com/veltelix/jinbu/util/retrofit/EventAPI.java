/*
 * Declares one Retrofit GET, event/movigame, whose JSON reply is converted into a
 * LockScreenMoviPopup.
 */
package com.veltelix.jinbu.util.retrofit;

import com.veltelix.jinbu.util.retrofit.model.LockScreenMoviPopup;

import retrofit2.Call;
import retrofit2.http.GET;

public interface EventAPI {
    @GET("event/movigame")
    Call<LockScreenMoviPopup> getMovigameLockScreenPopupInfo();
}

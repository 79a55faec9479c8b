/*
 * Loads ad banners for a screen position from the ad-center Retrofit client, and sends banner
 * action logs. getBanner reports a result list through onLoaded, or reports onFailed for a non-2xx
 * status, an empty body or a transport error. postBannerLog is fire-and-forget: both of its
 * callbacks are empty, so callers never learn whether the log reached the server.
 */
package com.veltelix.jinbu.data.source.banner;

import com.dalritix.util.network.model.Banner;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.BannerAPI;
import com.veltelix.jinbu.util.retrofit.model.ReturnString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link BannerSource}
 */
public class BannerRemoteDataSource implements BannerSource {

    @Override
    public void getBanner(String position, final OnLoadBannerCallback callback) {
        // The platform argument is fixed to "android"; only position varies per call.
        API.getAdCenterRetrofitTW().create(BannerAPI.class).getBanner("android", position)
                .enqueue(new Callback<Banner>() {
                    @Override
                    public void onResponse(Call<Banner> call, Response<Banner> response) {
                        if (!response.isSuccessful()) callback.onFailed();
                        else {
                            Banner data = response.body();
                            // Unlike the token calls, the body's error field is not checked here.
                            // Any non-null 2xx body with a result list counts as loaded.
                            if (data == null || data.getResult() == null) callback.onFailed();
                            else callback.onLoaded(data.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Call<Banner> call, Throwable t) {
                        // Network or conversion errors end the same way as a bad status.
                        callback.onFailed();
                    }
                });
    }

    @Override
    public void postBannerLog(String bannerId, String action) {
        // The response is ignored, so a failed log is lost without notice and is never retried.
        API.getAdCenterRetrofitTW().create(BannerAPI.class).postBannerLog(bannerId, action)
                .enqueue(new Callback<ReturnString>() {
                    @Override
                    public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
                    }

                    @Override
                    public void onFailure(Call<ReturnString> call, Throwable t) {
                    }
                });
    }
}

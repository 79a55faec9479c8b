/*
 * Fetches banner lists and drawer banners from the ad-center Retrofit service and posts banner
 * logs. Each asynchronous Retrofit response becomes exactly one call on the supplied
 * CallbackListener. A non-2xx status, a missing body or a transport failure becomes onFailed. A
 * body carrying an error object becomes onError with that error. Otherwise the body's result goes
 * to onSuccess. The class is package-private and is created here only by BannerRepo, which adds
 * caching and validation on top.
 */
package com.dalritix.util.network.data.source.banner;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.BannerAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Banner;
import com.dalritix.util.network.model.DrawerBanner;
import com.dalritix.util.network.model.ReturnString;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BannerRemoteDataSource implements BannerSource {

    BannerRemoteDataSource() {

    }

    @Override
    public void getBanner(String position, final CallbackListener<ArrayList<Banner.Result>> callbackListener) {
        // A new BannerAPI proxy is created for every request, and the fixed "android" argument is
        // sent together with the caller's position.
        API.getAdCenterRetrofit()
                .create(BannerAPI.class)
                .getBanner("android", position)
                .enqueue(new Callback<Banner>() {
                    @Override
                    public void onResponse(Call<Banner> call, Response<Banner> response) {
                        // The status check comes first because Retrofit leaves body() null for
                        // non-2xx responses, so an error status is reported before the body is
                        // read.
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }
                        Banner result = response.body();
                        if (result == null) {
                            callbackListener.onFailed();
                        } else if (result.getError() != null) {
                            callbackListener.onError(result.getError());
                        } else {
                            // The result list is forwarded as it is, even when null or empty;
                            // BannerRepo turns both of those cases into onFailed.
                            callbackListener.onSuccess(result.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Call<Banner> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }

    @Override
    public void postBannerLog(String logData, String registerDate) {
        // The log is fire-and-forget: both callbacks are empty, so the caller never learns whether
        // the post succeeded.
        API.getAdCenterRetrofit()
                .create(BannerAPI.class)
                .postBannerLog(logData, registerDate)
                .enqueue(new Callback<ReturnString>() {
                    @Override
                    public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {

                    }

                    @Override
                    public void onFailure(Call<ReturnString> call, Throwable t) {

                    }
                });
    }

    @Override
    public void getDrawerBanner(String position, final CallbackListener<DrawerBanner.Result> callbackListener) {
        API.getAdCenterRetrofit()
                .create(BannerAPI.class)
                .getDrawerBanner("android", position)
                .enqueue(new Callback<DrawerBanner>() {
                    @Override
                    public void onResponse(Call<DrawerBanner> call, Response<DrawerBanner> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }
                        DrawerBanner result = response.body();
                        if (result == null) {
                            callbackListener.onFailed();
                        } else if (result.getError() != null) {
                            callbackListener.onError(result.getError());
                        } else if (result.getResult() != null) {
                            callbackListener.onSuccess(result.getResult());
                        } else {
                            callbackListener.onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<DrawerBanner> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
}

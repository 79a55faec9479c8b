/*
 * Requests weather for a key and coordinates through WeatherAPI on the shared Retrofit instance,
 * then unwraps the reply. A non-2xx status, a transport failure or a null body gives onFailed, and
 * an Error in the body gives onError. Otherwise only the inner Result is passed to onSuccess.
 */
package com.dalritix.util.network.data.source.weather;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.WeatherAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Weather;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WeatherRemoteDataSource implements WeatherSource {
    @Override
    public void getWeather(String key, Double latitude, Double longitude, CallbackListener<Weather.Result> callbackListener) {
        API.getRetrofit()
                .create(WeatherAPI.class)
                .getWeather(key,
                        latitude,
                        longitude)
                .enqueue(new Callback<Weather>() {
                    @Override
                    public void onResponse(Call<Weather> call, Response<Weather> response) {
                        if (!response.isSuccessful()) {
                            callbackListener.onFailed();
                            return;
                        }
                        
                        Weather body = response.body();
                        // Here the check is a plain null test rather than ObjectUtils.isEmpty.
                        if (body == null) {
                            callbackListener.onFailed();
                            return;
                        }
                        
                        if (body.getError() != null) {
                            callbackListener.onError(body.getError());
                            return;
                        }
                        
                        // getResult may itself be null; it is passed on anyway, and WeatherRepo
                        // converts that case into onFailed.
                        callbackListener.onSuccess(body.getResult());
                    }
                    
                    @Override
                    public void onFailure(Call<Weather> call, Throwable t) {
                        callbackListener.onFailed();
                    }
                });
    }
}

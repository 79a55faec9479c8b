/*
 * Lazily created single access point for weather that delegates to one WeatherRemoteDataSource. On
 * success it rejects a null Result as a failure, keeps the last non-null Result in mWeather, then
 * forwards it. Failures and errors pass through unchanged.
 */
package com.dalritix.util.network.data.source.weather;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.Weather;

public class WeatherRepo implements WeatherSource {
    
    private static WeatherRepo mInstance;
    
    private WeatherRemoteDataSource mWeatherRemoteDataSource;
    
    {
        mWeatherRemoteDataSource = new WeatherRemoteDataSource();
    }
    
    /**
     * Written only on the success path, so it keeps its previous value when a request fails or
     * errors.
     */
    private Weather.Result mWeather;
    
    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @return the {@link WeatherRepo} instance
     */
    public static WeatherRepo getInstance() {
        if (mInstance == null) {
            mInstance = new WeatherRepo();
        }
        return mInstance;
    }
    
    @Override
    public void getWeather(String key, Double latitude, Double longitude, CallbackListener<Weather.Result> callbackListener) {
        mWeatherRemoteDataSource.getWeather(key, latitude, longitude, new CallbackListener<Weather.Result>() {
            @Override
            public void onSuccess(Weather.Result result) {
                if (result == null) {
                    callbackListener.onFailed();
                    return;
                }
                // Stored before the caller is notified, so it already holds this result while the
                // caller's onSuccess runs.
                mWeather = result;
                callbackListener.onSuccess(result);
            }
            
            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
            
            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }
}

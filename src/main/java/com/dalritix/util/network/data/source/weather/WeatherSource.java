/*
 * Contract for requesting weather at a coordinate pair with a key, answering asynchronously with a
 * Weather.Result.
 */
package com.dalritix.util.network.data.source.weather;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Weather;

public interface WeatherSource {
    void getWeather(String key, Double latitude, Double longitude, CallbackListener<Weather.Result> callbackListener);
}

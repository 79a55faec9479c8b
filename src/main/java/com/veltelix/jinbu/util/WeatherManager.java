/*
 * Supplies weather data to observers as a single shared Observable. requestWeatherData either
 * restores the cached JSON from preferences, when an in-memory result exists and the stored
 * timestamp is still fresh, or it gets the device location through the fused location client and
 * queries WeatherRepo with it. A 5-second timer, a location failure or a failed query falls back
 * to up to three fixed coordinate pairs, tried one at a time. Observers receive Progress.START,
 * then a Weather.Result or null, then Progress.FINISHED. mNowStatus blocks a new request while one
 * is running.
 */
package com.veltelix.jinbu.util;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.weather.WeatherRepo;
import com.dalritix.util.network.model.Weather;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.veltelix.jinbu.DalriTixApp;

import java.util.Observable;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;

/**
 * WeatherManager Singleton type
 */
public class WeatherManager extends Observable {

    /// singleton instance attribute
    private static WeatherManager mInstance;

    // enums
    public enum Progress {START, FINISHED}

    /**
     * Null until the first request; while it is START, requestWeatherData returns at once.
     * notifyDataChanged and the missing-permission branch set it back to FINISHED.
     */
    private Progress mNowStatus;

    /// values
    private Weather.Result mWeatherInfo;
    /**
     * Set only when a result is restored from cached JSON; while it is non-null, failed queries
     * re-save it instead of trying secondary points.
     */
    private Weather.Result mLastWeatherInfo;
    /**
     * Minutes added to the stored timestamp in isExpiredCache; refreshWeatherCachingTime replaces
     * it from preferences.
     */
    private long mWeatherCachingTime = 60; // default 1 hour

    /**
     * Number of secondary points tried; value n selects row n-1 of mSecondaryLocations, and
     * refreshStatus resets it to 0.
     */
    private int mAttemptCount = 0;
    /**
     * With three rows, calls 1 to 3 query a point and call 4 exceeds the limit and reports null.
     */
    private int mAttemptCountLimit = 3;

    private boolean isLatestAttemptSucceed;

    /// location attributes
    private double mLon = 0;
    /**
     * Both coordinates at 0 mean no location was obtained, and requestWeather then substitutes its
     * default pair.
     */
    private double mLat = 0;
    /**
     * Rows of latitude and longitude, indexed by mAttemptCount-1, so there must be at least
     * mAttemptCountLimit rows.
     */
    private double mSecondaryLocations[][] = {
        {21.9791018, 116.6135915},
        {24.2198468, 120.6756993},
        {23.5421457, 119.5191985}
    };

    /**
     * Created again on each refreshUserLocation; kept as a field so onLocationAvailability can ask
     * it for the last known location.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private WeatherRepo mWeatherRepo = WeatherRepo.getInstance();

    /**
     * timer when we couldn't get location info
     */
    private CountDownTimer mLocationLimitCounter = new CountDownTimer(5000, 5000) {
        @Override
        public void onTick(long millisUntilFinished) { }

        @Override
        public void onFinish() {
            // Runs only if neither location callback cancelled the timer within 5 seconds; it then
            // starts the secondary-point fallback.
            getSecondaryWeather();
        }
    };

    private WeatherManager() { }

    public static WeatherManager getInstance() {
        if (mInstance == null) {
            mInstance = new WeatherManager();
        }
        return mInstance;
    }

    /**
     * Update weather for fetching user location and weather data
     */
    public void requestWeatherData() {

        // if we are in request progress, do nothing
        if (mNowStatus == Progress.START)
            return;

        // START is broadcast before the cache check, so a cache hit also produces START, data,
        // then FINISHED.
        notifyDataProgress(Progress.START);

        // The cache is used only when mWeatherInfo is already in memory and the window has not
        // passed. For example, saved at 10:00 with 60 minutes: at 10:30 the JSON is restored, at
        // 11:01 a new location is fetched.
        if (!isExpiredCache()) {
            String weatherObj = SSP.getString("LOCKSCREEN_WEATHER_JSON_TEMP", null);

            // Without stored JSON the request goes ahead as if the cache had expired.
            if (ObjectUtils.isEmpty(weatherObj)) {
                refreshUserLocation();
            } else {
                try {
                    Gson gson = new Gson();
                    // Parsed twice so mWeatherInfo and mLastWeatherInfo are separate objects.
                    mWeatherInfo = gson.fromJson(weatherObj, Weather.Result.class);
                    mLastWeatherInfo = gson.fromJson(weatherObj, Weather.Result.class);
                    notifyDataChanged(mWeatherInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            refreshUserLocation();
        }

    }

    /**
     * Set caching time
     */
    public void refreshWeatherCachingTime() {
        // Read in minutes with a default of 60; it takes effect at the next isExpiredCache check.
        mWeatherCachingTime = SSP.getLong("RC_WEATHER_REFRESH_TIME", 60L);
    }

    /**
     * Fetching location (current or predefined secondary points)
      */
    private void refreshUserLocation() {

        // Without permission only FINISHED is sent, so observers get no weather object for this
        // request.
        boolean isLocationPermitted = Utils.checkLocationPermission(DalriTixApp.getGlobalApplicationContext(), DalriTixApp.LOCATION_PERMISSION);

        // if we don't have permission for location, just finish the progress
        if (!isLocationPermitted) {
            notifyDataProgress(Progress.FINISHED);
            return;
        }

        // get current location via FLPClient
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Cancelling the timer keeps its secondary fallback from also firing.
                if (mLocationLimitCounter != null) {
                    mLocationLimitCounter.cancel();
                }

                try {
                    // A null result or location throws here and is swallowed; the old coordinates
                    // stay, and requestWeather uses its default pair if they are still 0.
                    mLat = locationResult.getLastLocation().getLatitude();
                    mLon = locationResult.getLastLocation().getLongitude();
                } catch (Exception e) {

                }

                requestWeather();
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);

                if (mLocationLimitCounter != null) {
                    mLocationLimitCounter.cancel();
                }

                // If a location is available the last known fix is requested; if it is not, or the
                // lookup fails, the secondary points are used.
                if (locationAvailability.isLocationAvailable()) {
                    mFusedLocationClient.getLastLocation()
                            .addOnSuccessListener(new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {

                                    try {
                                        // The last known location can be null; the resulting
                                        // exception is caught and the old coordinates are kept.
                                        mLat = location.getLatitude();
                                        mLon = location.getLongitude();
                                    } catch (Exception e) {

                                    }

                                    requestWeather();
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    getSecondaryWeather();
                                }
                            });

                } else {
                    getSecondaryWeather();
                }
            }
        };

        // High accuracy, expiring after 5 seconds to match the fallback timer.
        LocationRequest locationRequest = LocationRequest
                .create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setExpirationDuration(5000)
                .setMaxWaitTime(5000);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(DalriTixApp.getGlobalApplicationContext());
        // A null Looper delivers callbacks on the calling thread's Looper.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

        // Started after registering, so the fallback fires 5 seconds later unless a callback
        // cancels it first.
        mLocationLimitCounter.start();
    }

    /**
     * check valid structure of weather api result
     * @param weathers WeatherResult
     * @return T: valid, F: invalid
     */
    private boolean isValidNewWeather(Weather.Result weathers) {
        // Valid only if the result, its sky, its temperature and its current temperature are all
        // non-empty; any missing part is treated as a failure.
        return
                (!ObjectUtils.isEmpty(weathers) && !ObjectUtils.isEmpty(weathers.getSky()))
                &&
                (!ObjectUtils.isEmpty(weathers.getTemperature()) && !ObjectUtils.isEmpty(weathers.getTemperature().getTempNow()));
    }

    /**
     * Check valid of our cache data
     * @return T: cache expired, F: cache hit
     */
    private boolean isExpiredCache() {

        // Written by saveLatestValidWeather with DateTime.toString and parsed back here with new
        // DateTime(String).
        String cachingTime = SSP.getString("LOCKSCREEN_WEATHER_DATETIME", null);

        if (ObjectUtils.isEmpty(mWeatherInfo) || ObjectUtils.isEmpty(cachingTime)) {
            return true;
        }

        // With 09:00 saved and 60 minutes, the limit is 10:00; at exactly 10:00 isAfter is false,
        // so the cache still counts as a hit.
        DateTime cachingAfterTime = new DateTime(cachingTime).plusMinutes((int) mWeatherCachingTime);
        DateTime nowTime = DateTime.now();

        if (nowTime.isAfter(cachingAfterTime)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * request weather
     * if the request fails, use the predefined secondary points.
     */
    private void requestWeather() {
        // 0,0 is treated as no fix, and fixed default coordinates are used instead.
        if (mLat == 0 && mLon == 0) {
            // default location when none was found
            mLat = 37.4943009;
            mLon = 127.0334199;
        }

        mWeatherRepo.getWeather(DalriTixApp.token, mLat, mLon, new CallbackListener<Weather.Result>() {
            @Override
            public void onSuccess(Weather.Result data) {

                String redirectionUrl = data.getMobileLink();
                // The redirect URL is stored before the validity check, so an invalid response
                // also overwrites it.
                SSP.edit().put("LOCKSCREEN_WEATHER_REDIRECT_URL", redirectionUrl).apply();

                if (isValidNewWeather(data)) {

                    mWeatherInfo = data;
                    isLatestAttemptSucceed = true;
                    saveLatestValidWeather(data);

                } else {
                    // An invalid response goes through the same path as a failed call.
                    onFailed();
                }

            }

            @Override
            public void onFailed() {

                // A restored copy is saved again with a new timestamp and sent to observers, and
                // no secondary point is tried.
                if (mLastWeatherInfo != null) {
                    saveLatestValidWeather(mLastWeatherInfo);
                    return;
                }

                // Counts from 0 to 3 start the next secondary point; getSecondaryWeather itself
                // stops once the count passes 3.
                if (mAttemptCount <= mAttemptCountLimit) {
                    getSecondaryWeather();
                } else {
                    isLatestAttemptSucceed = false;
                    notifyDataChanged(null);
                }

            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                onFailed();
            }
        });

    }

    /**
     * get weather at secondary point
     */
    private void getSecondaryWeather() {

        // Incremented before the check, so the first call uses row 0.
        mAttemptCount++;

        // When all points are used up, observers get null and then FINISHED.
        if (mAttemptCount > mAttemptCountLimit) {
            notifyDataChanged(null);
            return;
        }

        mWeatherRepo.getWeather(DalriTixApp.token, mSecondaryLocations[mAttemptCount-1][0], mSecondaryLocations[mAttemptCount-1][1], new CallbackListener<Weather.Result>() {
            @Override
            public void onSuccess(Weather.Result data) {

                String redirectionUrl = data.getMobileLink();
                SSP.edit().put("LOCKSCREEN_WEATHER_REDIRECT_URL", redirectionUrl).apply();

                if (isValidNewWeather(data)) {

                    mWeatherInfo = data;
                    isLatestAttemptSucceed = true;
                    saveLatestValidWeather(data);

                } else {
                    isLatestAttemptSucceed = false;
                    onFailed();
                }

            }

            @Override
            public void onFailed() {

                if (mLastWeatherInfo != null) {
                    saveLatestValidWeather(mLastWeatherInfo);
                    return;
                }

                // Each failure calls getSecondaryWeather again, moving one row further until the
                // limit stops the chain.
                if (mAttemptCount <= mAttemptCountLimit) {
                    getSecondaryWeather();
                } else {
                    isLatestAttemptSucceed = false;
                    notifyDataChanged(null);
                }

            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                onFailed();
            }
        });
    }


    // data

    /**
     * put valid data to cache as a json string
     * @param validWeatherData
     */
    private void saveLatestValidWeather(Weather.Result validWeatherData) {
        // The timestamp and JSON are written together because isExpiredCache and
        // requestWeatherData need both.
        SSP.edit()
                .put("LOCKSCREEN_WEATHER_DATETIME", new DateTime().toString())
                .put("LOCKSCREEN_WEATHER_JSON_TEMP", new Gson().toJson(validWeatherData))
        .apply();

        // Keeping the result in memory is what lets later isExpiredCache calls report a hit.
        mWeatherInfo = validWeatherData;
        notifyDataChanged(validWeatherData);
    }

    /**
     * getter
     * @return isLatestAttempt...
     */
    public boolean isLatestAttemptSucceed() {
        return isLatestAttemptSucceed;
    }

    /**
     * refresh status
     */
    public void refreshStatus() {
        // Resetting lets the next fallback start again from the first secondary point.
        mAttemptCount = 0;
    }

    /**
     * request next weather
     */
    public void requestSecondaryWeather() {
        // Skips location lookup and advances the counter, so repeated calls move through the
        // points in order.
        getSecondaryWeather();
    }

    /**
     * If data change, notify to update UI
     * @param object
     */
    private void notifyDataChanged(Weather.Result object) {
        // Without setChanged, Observable.notifyObservers does nothing.
        setChanged();
        notifyObservers(object);

        notifyDataProgress(Progress.FINISHED);
    }

    private void notifyDataProgress(Progress progress) {

        // Recorded before notifying because requestWeatherData's re-entry guard reads it.
        mNowStatus = progress;

        setChanged();
        notifyObservers(progress);
    }



}

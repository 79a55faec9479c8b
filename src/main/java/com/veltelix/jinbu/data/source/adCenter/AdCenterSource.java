/*
 * Defines the ad center operations shared by the repository and its remote source, with callback
 * interfaces through which loads report either a result or a failure.
 */
package com.veltelix.jinbu.data.source.adCenter;

import com.veltelix.jinbu.util.retrofit.model.AdCenter;

public interface AdCenterSource {
    void getAdEnd(LoadAdEndCallback callback);
    void postAdEnd(String id, String json);
    void getAdRaffle(LoadAdRaffleCallback callback);
    void postAdRaffle(String id, String json);

    interface LoadAdEndCallback{
        void onAdEndLoaded(AdCenter.Result ad);
        void onAdEndFailed();
    }

    interface LoadAdRaffleCallback{
        void onAdRaffleLoaded();
        void onAdRaffleFailed();
    }
}

/*
 * Wraps the remote ad center source behind a lazily created single instance and adds one rule to
 * getAdEnd: a result without an image URL counts as a failure. The other three methods pass
 * straight through to the remote source.
 */
package com.veltelix.jinbu.data.source.adCenter;

import android.text.TextUtils;

import com.veltelix.jinbu.util.retrofit.model.AdCenter;

public class AdCenterRepo implements AdCenterSource{
    private AdCenterRemoteDataSource mAdCenterRemoteDataSource;
    private static AdCenterRepo mInstance;

    public static AdCenterRepo getInstance(){
        // The instance is made on the first getInstance call and kept in a static field for all
        // later calls.
        if(mInstance == null){
            mInstance = new AdCenterRepo();
        }
        return mInstance;
    }
    private AdCenterRepo(){
        mAdCenterRemoteDataSource = new AdCenterRemoteDataSource();
    }

    @Override
    public void getAdEnd(final LoadAdEndCallback listener) {
        this.mAdCenterRemoteDataSource.getAdEnd(new LoadAdEndCallback() {
            @Override
            public void onAdEndLoaded(AdCenter.Result ad) {
                // TextUtils.isEmpty covers both null and zero-length strings, so a null result, or
                // one whose image URL is null or empty, reaches the caller as onAdEndFailed.
                if(ad == null || TextUtils.isEmpty(ad.getImageUrl())){
                    listener.onAdEndFailed();
                }else {
                    listener.onAdEndLoaded(ad);
                }
            }

            @Override
            public void onAdEndFailed() {
                listener.onAdEndFailed();
            }
        });
    }

    @Override
    public void postAdEnd(String id, String json) {
        this.mAdCenterRemoteDataSource.postAdEnd(id, json);
    }

    @Override
    public void getAdRaffle(LoadAdRaffleCallback listener) {
        this.mAdCenterRemoteDataSource.getAdRaffle(listener);
    }

    @Override
    public void postAdRaffle(String id, String json) {
        this.mAdCenterRemoteDataSource.postAdRaffle(id, json);
    }
}

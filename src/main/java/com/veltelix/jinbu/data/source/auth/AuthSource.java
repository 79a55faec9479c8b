/*
 * Contract for fetching the walk-talk token and the webtoon code. Each callback reports either a
 * loaded string or a failure.
 */
package com.veltelix.jinbu.data.source.auth;

public interface AuthSource {
    // Request Callbacks
    interface OnLoadWalkTalkTokenCallback {
        void onLoaded(String token);

        void onFailed();
    }

    interface OnLoadWebToonCodeCallback {
        void onLoaded(String code);

        void onFailed();
    }

    void getWalkTalkToken(final OnLoadWalkTalkTokenCallback callback);

    void getWebToonToken(final OnLoadWebToonCodeCallback callback);

}

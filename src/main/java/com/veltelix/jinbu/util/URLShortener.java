package com.veltelix.jinbu.util;

import android.support.annotation.Nullable;

/**
 * Link shortening. The app names no shortening service, so no short link is made: the callback
 * gets null at once and the caller keeps its long URL.
 */
public class URLShortener {

    public interface LoadingCallback {
        void startedLoading();

        void finishedLoading(@Nullable String shortUrl);
    }

    public static void shortUrl(String longUrl, LoadingCallback callback) {
        callback.startedLoading();
        callback.finishedLoading(null);
    }
}

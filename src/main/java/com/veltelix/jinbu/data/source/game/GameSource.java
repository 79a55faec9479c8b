/*
 * Contract for loading a game id, delivered as a string through a one-method callback.
 */
package com.veltelix.jinbu.data.source.game;

public interface GameSource {

    interface LoadMoviGameIdCallback{
        void loaded(String result);
    }
    void getMoviGameId(final LoadMoviGameIdCallback callback);

}

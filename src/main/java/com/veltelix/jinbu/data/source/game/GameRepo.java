/*
 * Lazily created singleton for the game id request; it owns one remote source and forwards each
 * request to it.
 */
package com.veltelix.jinbu.data.source.game;

public class GameRepo implements GameSource {
    private static GameRepo mInstance;
    private GameRemoteDataSource mGameRemoteDataSource;

    public static GameRepo getInstance(){
        if(mInstance == null){
            mInstance = new GameRepo();
        }
        return mInstance;
    }

    private GameRepo(){
        mGameRemoteDataSource = new GameRemoteDataSource();
    }

    @Override
    public void getMoviGameId(final LoadMoviGameIdCallback callback) {
        // Wraps the caller's callback and relays the result unchanged, including a null result
        // string.
        mGameRemoteDataSource.getMoviGameId(new LoadMoviGameIdCallback() {
            @Override
            public void loaded(String result) {
                callback.loaded(result);
            }
        });
    }
}

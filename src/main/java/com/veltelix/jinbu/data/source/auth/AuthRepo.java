/*
 * Lazily created singleton that forwards both token requests unchanged to one
 * AuthRemoteDataSource. Callers depend only on AuthSource, never on the Retrofit layer.
 */
package com.veltelix.jinbu.data.source.auth;

public class AuthRepo implements AuthSource {
    private static AuthRepo mInstance;

    private AuthRemoteDataSource mAuthRemoteDataSource = new AuthRemoteDataSource();

    public static AuthRepo getInstance() {
        if (mInstance == null) mInstance = new AuthRepo();
        return mInstance;
    }

    private AuthRepo() {}

    @Override
    public void getWalkTalkToken(final OnLoadWalkTalkTokenCallback callback) {
        mAuthRemoteDataSource.getWalkTalkToken(callback);
    }

    @Override
    public void getWebToonToken(OnLoadWebToonCodeCallback callback) {
        mAuthRemoteDataSource.getWebToonToken(callback);
    }
}

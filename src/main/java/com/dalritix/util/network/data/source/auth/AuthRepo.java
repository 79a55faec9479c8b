/*
 * Singleton entry point for auth requests that delegates to one AuthRemoteDataSource. The token
 * call passes the caller's listener straight through. Both auth-code calls wrap the listener in a
 * forwarder that relays onSuccess, onFailed and onError one-to-one. Because the forwarder calls
 * the caller's onError, a caller that does not override onError still ends in onFailed through the
 * CallbackListener default.
 */
package com.dalritix.util.network.data.source.auth;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ReturnBoolean;

public class AuthRepo implements AuthSource {

    private AuthRemoteDataSource mAuthRemoteDataSource;
    private static AuthRepo mInstance;

    /**
     * The instance is created lazily on the first call and reused for every later one.
     */
    public static AuthRepo getInstance() {
        if (mInstance == null)
            mInstance = new AuthRepo();
        return mInstance;
    }

    private AuthRepo() {
        mAuthRemoteDataSource = new AuthRemoteDataSource();
    }

    @Override
    public void getWalkTalkToken(String token, String appType, CallbackListener callback) {
        // No wrapper is used here, so the remote layer calls the caller's raw listener directly.
        mAuthRemoteDataSource.getWalkTalkToken(token, appType, callback);
    }

    @Override
    public void getSMSAuthCodeAPI(String msisdn, String authCode, CallbackListener<ReturnBoolean> callbackListener) {
        mAuthRemoteDataSource.getSMSAuthCodeAPI(msisdn, authCode, new CallbackListener<ReturnBoolean>() {
            @Override
            public void onSuccess(ReturnBoolean result) {
                callbackListener.onSuccess(result);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            // The error is forwarded unchanged instead of being turned into onFailed, so callers
            // can tell server errors apart from transport failures.
            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public void putAuthCodeAPI(String msisdn, String authCode, CallbackListener<ReturnBoolean> callbackListener) {
        mAuthRemoteDataSource.putAuthCodeAPI(msisdn, authCode, new CallbackListener<ReturnBoolean>() {
            @Override
            public void onSuccess(ReturnBoolean result) {
                callbackListener.onSuccess(result);
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                callbackListener.onError(error);
            }
        });
    }
}

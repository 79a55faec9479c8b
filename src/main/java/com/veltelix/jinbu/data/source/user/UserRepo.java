package com.veltelix.jinbu.data.source.user;

import com.veltelix.jinbu.DalriTixApp;

import java.util.Map;

/**
 * Single instance in front of UserRemoteDataSource. getUser and deleteUser send the token
 * themselves; putUser gets it added here, as in the sibling repos.
 */
public class UserRepo implements UserSource {
    private static UserRepo mInstance;
    private UserRemoteDataSource mUserRemoteDataSource;

    public static UserRepo getInstance() {
        if (mInstance == null) {
            mInstance = new UserRepo();
        }
        return mInstance;
    }

    private UserRepo() {
        mUserRemoteDataSource = new UserRemoteDataSource();
    }

    @Override
    public void putUser(Map<String, String> userInfo, final OnSuccessPutUserCallback callback) {
        // Writes into the caller's map, so it must be mutable.
        userInfo.put("access_token", DalriTixApp.token);
        // Callers that ignore the result pass null.
        mUserRemoteDataSource.putUser(userInfo, new OnSuccessPutUserCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailed() {
                if (callback != null) callback.onFailed();
            }
        });
    }

    @Override
    public void getUser(LoadGetUserCallback callback) {
        mUserRemoteDataSource.getUser(callback);
    }

    @Override
    public void deleteUser(OnSuccessDeleteUserCallback callback) {
        mUserRemoteDataSource.deleteUser(callback);
    }
}

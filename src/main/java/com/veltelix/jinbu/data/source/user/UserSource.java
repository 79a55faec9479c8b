/*
 * Defines the user data operations (load, store a string map of fields, delete), each reporting
 * asynchronously through its own callback interface. Only the delete callback tells a
 * server-reported Error apart from other failures.
 */
package com.veltelix.jinbu.data.source.user;

import com.veltelix.jinbu.util.retrofit.model.Error;
import com.veltelix.jinbu.util.retrofit.model.User;

import java.util.Map;

public interface UserSource {

    interface LoadGetUserCallback {
        void onLoaded(User.Result getUserResult);
        void onFailed();
    }

    void putUser(Map<String,String> userInfo, OnSuccessPutUserCallback callback);
    interface OnSuccessPutUserCallback {
        void onSuccess();
        void onFailed();
    }

    void getUser(LoadGetUserCallback callback);

    void deleteUser(OnSuccessDeleteUserCallback callback);
    interface OnSuccessDeleteUserCallback {
        void onSuccess();
        void onError(Error error);
        void onFailed();
    }

}

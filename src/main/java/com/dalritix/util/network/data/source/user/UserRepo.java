/*
 * Lazily created single access point for user operations. It hands each request to the one
 * UserRemoteDataSource made when the instance is built. Create, fetch and update wrap the caller's
 * listener in a new one that forwards onSuccess, onFailed and onError unchanged, so results arrive
 * exactly as the data source classified them. Logout is passed straight through with no listener.
 */
package com.dalritix.util.network.data.source.user;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.User;

import java.util.Map;

public class UserRepo implements UserSource {
    
    
    /**
     * Set on the first getInstance call and returned on every later one; nothing here clears it.
     */
    private static UserRepo mInstance;
    
    private UserRemoteDataSource mUserRemoteDataSource;
    
    {
        // The instance initializer runs before any constructor body, so each UserRepo owns its
        // data source before any method can be called.
        mUserRemoteDataSource = new UserRemoteDataSource();
    }
    
    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @return the {@link UserRepo} instance
     */
    public static UserRepo getInstance() {
        if (mInstance == null) {
            mInstance = new UserRepo();
        }
        return mInstance;
    }
    
    @Override
    public void postUserAPI(Map<String, String> map, CallbackListener<User> callbackListener) {
        // The wrapper passes each callback on without change. A User carrying an Error has already
        // been routed to onError by the data source.
        mUserRemoteDataSource.postUserAPI(map, new CallbackListener<User>() {
            @Override
            public void onSuccess(User user) {
                callbackListener.onSuccess(user);
            }
            
            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
            
            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }
    
    @Override
    public void getUserAPI(String hash, CallbackListener<User> callbackListener) {
        mUserRemoteDataSource.getUserAPI(hash, new CallbackListener<User>() {
            @Override
            public void onSuccess(User user) {
                callbackListener.onSuccess(user);
            }
            
            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
            
            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }
    
    @Override
    public void putUserAPI(Map<String, String> map, CallbackListener<User> callbackListener) {
        mUserRemoteDataSource.putUserAPI(map, new CallbackListener<User>() {
            @Override
            public void onSuccess(User user) {
                callbackListener.onSuccess(user);
            }
            
            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }
            
            @Override
            public void onError(Error error) {
                callbackListener.onError(error);
            }
        });
    }
    
    @Override
    public void postUserLogOutAPI(String id) {
        mUserRemoteDataSource.postUserLogOutAPI(id);
    }
}

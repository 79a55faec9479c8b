/*
 * Contract for user operations. Create, fetch and update take a callback for the User result,
 * while logout takes only an id and reports nothing back.
 */
package com.dalritix.util.network.data.source.user;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.User;

import java.util.Map;

public interface UserSource {
    
    void postUserAPI(Map<String, String> map, CallbackListener<User> callbackListener);
    
    void getUserAPI(String hash, CallbackListener<User> callbackListener);
    
    void putUserAPI(Map<String, String> map, CallbackListener<User> callbackListener);
    
    void postUserLogOutAPI(String id);
}

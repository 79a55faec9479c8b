/*
 * Lazily created single entry point for version data, delegating to the one
 * VersionRemoteDataSource made with each instance. getVersion forwards all three outcomes
 * unchanged. The two download methods add a rule: a successful reply whose body is null is
 * reported as onFailed. So a caller that gets onSuccess always receives a non-null ResponseBody it
 * can read.
 */
package com.dalritix.util.network.data.source.version;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.Version;

import okhttp3.ResponseBody;

public class VersionRepo implements VersionSource {
    
    /**
     * Filled by the first getInstance call and returned on every later one; because it is public,
     * other code can also read or replace it.
     */
    public static VersionRepo mInstance;
    
    private VersionRemoteDataSource mVersionRemoteDataSource;
    
    {
        // Runs before the constructor, so the data source exists before getInstance returns.
        mVersionRemoteDataSource = new VersionRemoteDataSource();
    }
    
    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @return the {@link VersionRepo} instance
     */
    public static VersionRepo getInstance() {
        if (mInstance == null) {
            mInstance = new VersionRepo();
        }
        return mInstance;
    }
    
    @Override
    public void getVersion(CallbackListener<Version> callbackListener) {
        mVersionRemoteDataSource.getVersion(new CallbackListener<Version>() {
            @Override
            public void onSuccess(Version version) {
                callbackListener.onSuccess(version);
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
    public void getDownloadVersionFile(CallbackListener<ResponseBody> callbackListener) {
        mVersionRemoteDataSource.getDownloadVersionFile(new CallbackListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Calls this wrapper's own onFailed, which forwards to the caller. For example, a
                // 204 reply arrives here as null and ends as onFailed.
                if (responseBody == null) {
                    onFailed();
                    return;
                }
                callbackListener.onSuccess(responseBody);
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
    public void getDownloadVersionFileTW(CallbackListener<ResponseBody> callbackListener) {
        mVersionRemoteDataSource.getDownloadVersionFileTW(new CallbackListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Same null guard as getDownloadVersionFile, applied to the TW file.
                if (responseBody == null) {
                    onFailed();
                    return;
                }
                callbackListener.onSuccess(responseBody);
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
}

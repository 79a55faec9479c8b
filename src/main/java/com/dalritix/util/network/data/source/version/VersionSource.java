/*
 * Contract for fetching version info as a parsed Version, and for downloading two version files as
 * raw ResponseBody streams through callbacks.
 */
package com.dalritix.util.network.data.source.version;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Version;

import okhttp3.ResponseBody;

public interface VersionSource {
    
    void getVersion(CallbackListener<Version> callbackListener);
    
    void getDownloadVersionFile(CallbackListener<ResponseBody> callbackListener);
    
    void getDownloadVersionFileTW(CallbackListener<ResponseBody> callbackListener);
}

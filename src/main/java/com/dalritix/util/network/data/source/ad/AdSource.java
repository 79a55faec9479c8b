/*
 * Contract shared by AdRepo and AdRemoteDataSource for fetching ad popups and posting ad logs.
 */
package com.dalritix.util.network.data.source.ad;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LockScreenAdPopup;

public interface AdSource {
    void getAdPopup(String placementId, CallbackListener<LockScreenAdPopup.Result> callbackListener);

    void postLog(String url, String type);
}

/*
 * Contract for uploading a partner code from a parameter map and reading the partner code results,
 * each answered through its own two-outcome callback.
 */
package com.veltelix.jinbu.data.source.partner;

import com.veltelix.jinbu.util.retrofit.model.Partner;

import java.util.ArrayList;
import java.util.Map;

public interface PartnerSource {
    interface OnSuccessPutCodeCallback {
        void onSuccess();

        /**
         * The error may be null when no server error object was available.
         */
        void onError(com.veltelix.jinbu.util.retrofit.model.Error error);
    }

    interface OnLoadedCodeCallback {
        void onLoaded(ArrayList<Partner.Result> list);

        void onFailed();
    }

    void putCode(Map<String, String> params, OnSuccessPutCodeCallback callback);

    void getCode(OnLoadedCodeCallback callback);
}

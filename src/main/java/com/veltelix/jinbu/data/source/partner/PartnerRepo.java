/*
 * Singleton that adds the app token to partner code uploads and guarantees readers a non-null
 * list, forwarding both calls to a single remote source.
 */
package com.veltelix.jinbu.data.source.partner;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.model.Partner;

import java.util.ArrayList;
import java.util.Map;

public class PartnerRepo implements PartnerSource {
    private static PartnerRepo mInstance;
    private PartnerRemoteDataSource mPartnerRemodeDataSource;

    public static PartnerRepo getInstance() {
        if (mInstance == null) {
            mInstance = new PartnerRepo();
        }
        return mInstance;
    }

    private PartnerRepo() {
        mPartnerRemodeDataSource = new PartnerRemoteDataSource();
    }

    @Override
    public void putCode(Map<String, String> params, OnSuccessPutCodeCallback callback) {
        // Writes into the caller's map, so the map must be mutable; an existing access_token entry
        // is replaced by the current token.
        params.put("access_token", DalriTixApp.token);
        mPartnerRemodeDataSource.putCode(params, callback);
    }

    @Override
    public void getCode(final OnLoadedCodeCallback callback) {
        mPartnerRemodeDataSource.getCode(new OnLoadedCodeCallback() {
            @Override
            public void onLoaded(ArrayList<Partner.Result> list) {
                // List가 null 이면 빈배열 전달
                list = (list == null) ? new ArrayList<Partner.Result>() : list;
                callback.onLoaded(list);
            }

            @Override
            public void onFailed() {
                // Failures pass straight through; no empty list is substituted for them.
                callback.onFailed();
            }
        });
    }
}

/*
 * Reads the device advertising id on a new background thread and compares it with the value SP
 * returns for KEY_ADID. A first-seen or changed id is stored and passed to the listener; an
 * unchanged id or any Play Services or IO failure yields null.
 */
package com.veltelix.jinbu.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class ADID {

    /**
     * The listener is invoked on the worker thread, not the main thread, so callers must switch
     * threads before touching views.
     */
    public void get(final Context context, final OnFinishListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient
                            .getAdvertisingIdInfo(context.getApplicationContext());
                    if (idInfo == null) {
                        listener.onFinish(null);
                        return;
                    }

                    String adid = idInfo.getId();

                    String savedAdId = SP.getInstance().getString("KEY_ADID", null);

                    // When nothing is saved yet, the id is stored and reported as new.
                    if (TextUtils.isEmpty(savedAdId)) {
                        SP.getInstance().put("KEY_ADID", adid, true);
                        listener.onFinish(adid);
                    } else {

                        // The id counts as unchanged when it contains the saved value, which
                        // includes exact equality, and then the listener gets null.
                        if (adid.contains(savedAdId)) {
                            // Equal
                            listener.onFinish(null);
                        } else {
                            // Not same, store
                            SP.getInstance().put("KEY_ADID", adid, true);
                            listener.onFinish(adid);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onFinish(null);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    listener.onFinish(null);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    listener.onFinish(null);
                }
            }
        }).start();
    }

    public interface OnFinishListener {
        /**
         * @param adid
         *        or null if not found
         */
        void onFinish(@Nullable String adid);
    }
}

/*
 * Reads three device identifiers (the Android ID from secure settings, the Build serial through
 * reflection, and a phone number from Utils) and returns them as one map keyed by the three public
 * constants. Each reader catches its own failure and yields null, so callers must expect null
 * values in the map. Two private checks compare a fresh reading with a copy kept in
 * SharedPreferences through SSP. They rewrite the stored copy whenever it is missing or differs,
 * and report whether it was already the same. As a side effect they fill mKey1 and mKey2.
 */
package com.veltelix.jinbu.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.veltelix.jinbu.util.network.model.Phone;

import java.util.HashMap;
import java.util.Map;

import kr.co.diordna.simplesharedpreferences.SSP;

public class UniqueIdManager {

    private String TAG = getClass().getSimpleName();
    /**
     * Android Id를 저장하기 위한 키
     */
    public final static String ANDROID_ID = "UniqueIdManager_KEY_1";
    /**
     * 시리얼 번호를 저장하기 위한 키
     */
    public final static String SERIAL_NUM = "UniqueIdManager_KEY_2";

    /**
     * Map key for the phone number value, used alongside the two documented keys above.
     */
    public final static String PHONE_NUM = "UniqueIdManager_KEY_3";
    public Context mContext;
    /**
     * Last values computed by isEqualsKey1 and isEqualsKey2; both stay null until one of those
     * checks runs.
     */
    private String mKey1;
    private String mKey2;

    public UniqueIdManager(final Context pContext) {
        // Keeps the application context rather than the caller's, so a long-lived manager does not
        // hold on to an Activity.
        mContext = pContext.getApplicationContext();
    }

    public Map<String,String> getUniqueIds(){
        Map<String,String> map = new HashMap<>();
        map.put(UniqueIdManager.ANDROID_ID, getAndroidId());
        map.put(UniqueIdManager.SERIAL_NUM, getDeviceSerialNumber());
        map.put(UniqueIdManager.PHONE_NUM, getPhoneNum());

        return map;
    }

    private boolean isEqualsKey1() {
        Log.d(TAG, "isEqualsKey1: start");
        // The stored key is the Android ID with a fixed suffix appended, so later comparisons are
        // against that suffixed form, not the raw ID.
        mKey1 = getAndroidId() + "abc";
        String savedAndroidId = SSP.getString("UNIQUE_ID_KEY_ANDROID_ID", null);

        // An empty reading returns true, so a failed read counts as unchanged and leaves the
        // stored copy alone.
        if (TextUtils.isEmpty(mKey1)) {
            Log.d(TAG, "isEqualsKey1: 추출 실패");
            return true;
        }

        if (TextUtils.isEmpty(savedAndroidId)) {
            SSP.openEdit().putString("UNIQUE_ID_KEY_ANDROID_ID", mKey1).apply();
            Log.d(TAG, "isEqualsKey1: SSP -> 저장된 값이 없음");
            return (false);
        } else  {
            // A matching value returns true; otherwise the new value replaces the stored one and
            // false signals a change.
            if (mKey1.equals(savedAndroidId))
                return true;
            SSP.openEdit().putString("UNIQUE_ID_KEY_ANDROID_ID", mKey1).apply();
            return false;
        }
    }

    private boolean isEqualsKey2() {
        Log.d(TAG, "isEqualsKey2: start");
        mKey2 = getDeviceSerialNumber();
        String savedSerialNumber = SSP.getString("UNIQUE_ID_KEY_SERIAL", null);

        // Same rules as isEqualsKey1, but applied to the raw serial with no suffix and under its
        // own preference key.
        if (TextUtils.isEmpty(mKey2)) {
            Log.d(TAG, "isEqualsKey2: 추출 실패");
            return true;
        }

        if (TextUtils.isEmpty(savedSerialNumber)) {
            SSP.openEdit().putString("UNIQUE_ID_KEY_SERIAL", mKey2).apply();
            Log.d(TAG, "isEqualsKey2: SSP -> 저장된 값이 없음");
            return (false);
        } else  {
            if (mKey2.equals(savedSerialNumber))
                return true;
            SSP.openEdit().putString("UNIQUE_ID_KEY_SERIAL", mKey2).apply();

        }
        return false;
    }

    private String getAndroidId() {
        try {
            return Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    private String getDeviceSerialNumber() {
        try {
            // Build.SERIAL is read by reflection; any failure to find or read the field, including
            // a security refusal, returns null.
            return (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception ignored) {
            return null;
        }

    }

    private String getPhoneNum() {
        Phone phone = Utils.getPhoneNumber(mContext);

        if (phone == null)
            return null;

        return phone.number;
    }
}

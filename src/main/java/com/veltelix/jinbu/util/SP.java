package com.veltelix.jinbu.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veltelix.jinbu.DalriTixApp;

/**
 * The app's preferences as one instance over the default SharedPreferences file, the same file
 * that SSP and PreferenceManager.getDefaultSharedPreferences use, so a key written through one is
 * read through the others. put writes with commit() when commitNow is true, else with apply().
 */
public class SP {

    private static SP mInstance;

    public static synchronized SP getInstance() {
        if (mInstance == null) {
            mInstance = new SP();
        }
        return mInstance;
    }

    private SP() {
    }

    /**
     * Looked up on each use (the system caches it per file), so it always belongs to the running
     * Application.
     */
    private SharedPreferences pref() {
        return PreferenceManager.getDefaultSharedPreferences(DalriTixApp.getGlobalApplicationContext());
    }

    public boolean getBoolean(String key, boolean defValue) {
        return pref().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return pref().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return pref().getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return pref().getString(key, defValue);
    }

    public void put(String key, String value, boolean commitNow) {
        save(pref().edit().putString(key, value), commitNow);
    }

    public void put(String key, boolean value, boolean commitNow) {
        save(pref().edit().putBoolean(key, value), commitNow);
    }

    public void put(String key, int value, boolean commitNow) {
        save(pref().edit().putInt(key, value), commitNow);
    }

    public void put(String key, long value, boolean commitNow) {
        save(pref().edit().putLong(key, value), commitNow);
    }

    private void save(SharedPreferences.Editor editor, boolean commitNow) {
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}

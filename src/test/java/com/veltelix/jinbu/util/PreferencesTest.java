package com.veltelix.jinbu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veltelix.jinbu.DalriTixApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.diordna.simplesharedpreferences.SSP;

/** One preference store under the three APIs the screens use, and the session token kept in it. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void aKeyWrittenThroughOneApiIsReadThroughTheOthers() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

		// the settings screen turns the lock screen off through SP, the lock screen service reads it with pref
		SP.getInstance().put("LOCKSCREEN_OFF_DATETIME", 1234L, false);
		assertEquals(1234L, pref.getLong("LOCKSCREEN_OFF_DATETIME", 0L));
		SP.getInstance().put("STEPBET_ID", "bet-1", true);
		assertEquals("bet-1", pref.getString("STEPBET_ID", null));
		// a null string removes the value (MOVI_GAME_ID on logout)
		SP.getInstance().put("STEPBET_ID", null, false);
		assertNull(pref.getString("STEPBET_ID", null));

		// SMS authentication is stored with pref and read back with SSP
		pref.edit().putBoolean("GUEST_AUTH_SMS", true).apply();
		assertTrue(SSP.getBoolean("GUEST_AUTH_SMS", false));
		// the reward written with SSP is read with SP
		SSP.openEdit().put("DALRITIX_REWARD_CASH", 300).apply();
		assertEquals(300, SP.getInstance().getInt("DALRITIX_REWARD_CASH", 100));
		SP.getInstance().put("SETTINGS_LOCKSCREEN_SOUND", false, false);
		assertFalse(SSP.getBoolean("SETTINGS_LOCKSCREEN_SOUND", true));
	}

	@Test
	public void theTokenSavedAtLoginIsBackAfterARestart() {
		DalriTixApp app = (DalriTixApp) RuntimeEnvironment.getApplication();
		assertNull(DalriTixApp.token);
		// as LoginActivity stores it
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("TOKEN", "t-42").apply();
		DalriTixApp.token = null;
		app.onCreate();
		assertEquals("t-42", DalriTixApp.token);
	}
}
